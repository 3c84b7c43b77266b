#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the AAR libraries on the class
# path and links the Android resources with Debian's aapt into R.java and a resource package.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
x="$target/aar/x"
mkdir -p "$x" "$target/classes" "$target/aar-classes/test"

unpack() { # $1 = aar folder, $2 = where its classes go, $3 = a folder whose AARs are there already
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ -n "${3:-}" ] && [ -e "$3/$(basename "$aar")" ] && continue
    d="$x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      # aapt refuses <id name=".."/> in values: write it as an item
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
  done
  rm -rf "$2/META-INF"
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/aar-classes/test" "$target/aar/main"

# the native packet codec stand-in
[ -f "$base/stubs/native/build.sh" ] && bash "$base/stubs/native/build.sh" "$target/native"

manifest="$base/src/main/AndroidManifest.xml"
[ -f "$manifest" ] || exit 0
args=(); pkgs=()
for d in "$x"/*/; do
  case "$d" in *test*|*monitor*|*junit*|*espresso*) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.sydalix.camera)
extra=$(IFS=:; echo "${pkgs[*]}")
gen="$target/generated-sources/r-java"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# The R classes (one per library package, large) are compiled here, and again only when they change.
sum=$(cat $(find "$gen" -name R.java | sort) | md5sum | cut -d' ' -f1)
if [ "$(cat "$target/r.sum" 2>/dev/null)" != "$sum" ]; then
  javac -nowarn -encoding UTF-8 -d "$target/classes" $(find "$gen" -name R.java) -J-Xmx2g
  echo "$sum" > "$target/r.sum"
fi
