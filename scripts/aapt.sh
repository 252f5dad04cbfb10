#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (v1): src/main/res first, then each unpacked AAR's
# res as an overlay; writes R.java for the app and for every library package with resources ($2),
# and the resources apk that Robolectric loads ($3), with the AARs' assets in it.
set -euo pipefail
aars=$1 rdir=$2 apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
fixed=$(dirname "$apk")/aar-res assets=$(dirname "$apk")/aar-assets
rm -rf "$fixed" "$rdir" "$assets"; mkdir -p "$fixed" "$rdir" "$assets"
args=() pkgs=()
n=0
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$assets/"; fi
  [ -d "$dir/res" ] || continue
  n=$((n + 1)); cp -r "$dir/res" "$fixed/$n"
  # aapt v1 refuses <attr name="android:x" format="..."/> inside declare-styleable.
  find "$fixed/$n" -name '*.xml' -path '*values*' -exec sed -i -E 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g; s/(<attr) format="[^"]*"( [^>]*name="android:)/\1\2/g' {} +
  args+=(-S "$fixed/$n")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  if [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
done < <(find "$aars" -name AndroidManifest.xml -not -path '*/aapt/*' | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --min-sdk-version 21 --target-sdk-version 29 \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${args[@]}" -A "$assets" -J "$rdir" --extra-packages "$extra" -F "$apk"
