"""Readies a copy of a library's res/ for Debian's aapt2 and its API 29 framework-res.apk: replaces each
@macro/NAME by the macro's value and drops the <macro> elements (this aapt2 knows no <macro>), and drops the
styleable entries of android:lStar (API 31), the one framework attribute the libraries' default values use that
API 29 lacks."""
import os
import re
import sys

LSTAR = re.compile(r'\s*<attr name="android:lStar"\s*/>')
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
macros = {}
for path in files:
    with open(path, encoding="utf-8") as f:
        macros.update(MACRO.findall(f.read()))
for path in files:
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], MACRO.sub("", LSTAR.sub("", text)))
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)
