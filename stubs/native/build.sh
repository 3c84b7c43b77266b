#!/usr/bin/env bash
# Builds the stand-in packet codec (libsydalix-narwal.so) into the folder given as $1.
set -euo pipefail
out="$1"
here="$(cd "$(dirname "$0")" && pwd)"
if [ -z "${JAVA_HOME:-}" ]; then
  JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$out/libsydalix-narwal.so" "$here/sydalix_narwal.c"
