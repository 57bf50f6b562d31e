#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their classes
# on the class path (target/classes; androidx.test into target/test-classes), and compiles
# src/main/res with the AARs' res/ through Debian's aapt into R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/r-txt

res_args=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case "$name" in
      androidx.test*) out=$T/test-classes ;;
      *) out=$T/classes ;;
    esac
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
    done
    touch "$dir/.done"
  fi
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# the first commit's com.galnevia.www.p31sedemo.R is replaced by a generated one with the app's ids
packages+=(com.galnevia.www.p31sedemo)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" \
  --output-text-symbols $T/r-txt -F $T/resources.ap_
# R classes go straight to target/classes: the compile's exclusion list names the first commit's
# stale com/galnevia/www/p31sedemo/R.java, and that pattern would also drop the generated one.
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-sources/r -name R.java)
# R's ids are inlined into the app's classes: when they change, make the compiler rebuild them all
sum=$(cat $(find $T/generated-sources/r -name R.java | sort) | md5sum | cut -d' ' -f1)
if [ "$(cat $T/r.md5 2>/dev/null)" != "$sum" ]; then rm -rf $T/maven-status; echo "$sum" > $T/r.md5; fi
