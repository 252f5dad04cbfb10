#!/usr/bin/env bash
# Unpacks every .aar under $1 (a repository layout) into $2/<path>/, then unzips each AAR's
# classes.jar and libs/*.jar into the class folder $3, keeping META-INF (Kotlin's module files).
set -euo pipefail
src=$1 dest=$2 classes=$3
mkdir -p "$dest" "$classes"
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
want=()
while IFS= read -r aar; do
  rel=${aar#"$src"/}; dir="$dest/${rel%.aar}"; want+=("$dir")
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unz "$aar" "$dir"; touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unz "$jar" "$classes"
  done
done < <(find "$src" -name '*.aar' 2>/dev/null | sort)
# Drop unpacked AARs whose .aar is gone (a version change), so aapt never sees two versions.
while IFS= read -r done_file; do
  dir=$(dirname "$done_file"); keep=0
  for w in "${want[@]:-}"; do [ "$w" = "$dir" ] && keep=1; done
  [ $keep = 1 ] || rm -rf "$dir"
done < <(find "$dest" -name .done 2>/dev/null)
