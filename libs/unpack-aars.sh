#!/bin/bash
# Unpacks each AAR that Maven copied into $1 to $2/GROUP.ARTIFACT (classes.jar, libs/, res/, R.txt, manifest)
# and merges every classes.jar and libs/*.jar into $3, the helper module's classes: Maven puts no AAR on a class path.
set -euo pipefail
files=$1; aars=$2; classes=$3
mkdir -p "$aars" "$classes"
for aar in "$files"/*.aar; do
  name=$(basename "$aar" .aar); name=${name%-*}
  dir=$aars/$name
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  touch "$dir/.done"
done
rm -f "$classes"/module-info.class "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA
