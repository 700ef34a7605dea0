#!/usr/bin/env bash
# Build step that Maven runs before compiling (pom.xml, exec-maven-plugin): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes into the build, links their res/ with
# the app's through Debian's aapt2 (generating R for the app and for every R package the code uses) and
# tells Robolectric where the linked resources and the manifest are. aapt2 (Debian's package aapt) lays the
# resource types out as the code's numbers expect (attr at 0x7f04); Android 10's aapt puts attr first.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="unnamed:de.sellanix.Taris.BaseLibrary:de.sellanix.Taris.DriverLibrary:de.sellanix.Taris.WorkflowLibrary:de.sellanix.Taris.TaximeterLibrary"

command -v aapt2 >/dev/null || { echo "android.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/flat"

res_args=() packages="$APP_PACKAGES"
unpack() { # $1 = aar, $2 = where its classes go
  local name dir
  name=$(basename "$1" .aar) dir="$T/aar/x/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    # Debian's aapt2 reads neither <id .../> tags in values files nor the attribute android:lStar
    # (its index in ColorStateListItem is given back below, as that of the library's own lStar)
    find "$dir/res" -name '*.xml' -exec sed -i -E -e 's/<id ([^>]*)\/>/<item type="id" \1\/>/g' \
      -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d' {} + 2>/dev/null || true
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    res_args+=(-R "$T/flat/$name.zip")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
}
for aar in "$T"/aar/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml "${res_args[@]}" -R "$T/flat/app.zip" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$packages" \
  --java "$T/generated-sources/r" -o "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *public static (final )?int )ColorStateListItem_lStar( *= *[0-9]+;)/&\n\1ColorStateListItem_android_lStar\3/' {} +

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=de.sellanix.TarisMobile2
EOF
