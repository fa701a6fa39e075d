#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AARs Maven copied to $1/aar, puts their
# classes beside the app's, links the app's res with theirs by aapt (R classes and the .ap_ that
# Robolectric reads) and builds the librbp stand-in for this machine.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/native"

res_args=() packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    (cd "$target/classes" && { [ ! -f "$dir/classes.jar" ] || jar xf "$dir/classes.jar"; }
      for lib in "$dir"/libs/*.jar; do [ ! -f "$lib" ] || jar xf "$lib"; done)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      rm -rf "$dir/res/values-v31"  # API 31 attributes, unknown to this aapt
      find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\/>/d' {} +
    fi
    rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/MANIFEST.MF
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
# The app's own R classes are checked in; keep those.
(cd "$root/src/main/java" && find . -name R.java) | while read -r r; do rm -f "$target/generated-sources/r/$r"; done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=ir.evralor.app
PROPS

# The librbp stand-in, built for this machine's architecture.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/librbp.so" "$root/stubs/librbp/rbp.c" -lpthread
