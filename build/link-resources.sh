#!/bin/bash
# Links the app's resources (src/main/res, src/main/AndroidManifest.xml) with every library's (the AARs that
# libs/main unpacked) into target/resources.ap_ for Robolectric, and writes R.java for syletor.droid and for each
# library package with resources. Uses Debian's aapt2 against Debian's framework-res.apk (API 29).
set -euo pipefail
root=$1
out=$root/target
aars=$root/libs/main/target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/res-flat"
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
links=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ]; then
    flat=$out/res-flat/$name.zip
    if [ ! -f "$flat" ]; then
      # API 29's framework lacks the attributes of values-v31 and later.
      copy=$out/res-copy/$name
      rm -rf "$copy"; mkdir -p "$copy"
      for sub in "$dir"/res/*/; do
        case $(basename "$sub") in *-v3[0-9]*) continue ;; esac
        cp -r "$sub" "$copy/"
      done
      python3 "$root/build/prepare-library-res.py" "$copy"
      aapt2 compile --dir "$copy" -o "$flat"
    fi
    links+=(-R "$flat")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir "$root/src/main/res" -o "$out/res-flat/app.zip"
aapt2 link -o "$out/resources.ap_" -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  "${links[@]}" -R "$out/res-flat/app.zip"
