#!/usr/bin/env bash
# Android resources without Gradle: unzips the AARs that Maven copied, puts their classes on the
# class path, makes their res readable for Debian's aapt (aapt1), runs aapt over the app's res and
# theirs, and writes com.FenroTro.R plus one R per library package. Also lays the app's sources,
# less build/left-out.txt, into <build>/app-src for the compilers.
# Usage: android-resources.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK LEFT_OUT_LIST
set -euo pipefail
base=$1; out=$2; framework=$3; leftout=$4
pkg=com.FenroTro
cd "$base"

# 1. Sources: every file of src/main/java but those on the left-out list, as links.
rm -rf "$out/app-src"; mkdir -p "$out/app-src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$out/all-sources.txt"
grep -v '^\s*\(#.*\)\?$' "$leftout" | sort -u > "$out/left-out.sorted" || true
comm -23 "$out/all-sources.txt" "$out/left-out.sorted" | while read -r f; do
  mkdir -p "$out/app-src/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$out/app-src/$f"
done

# 2. AARs: classes into the classes folder (main) or test-classes (test); res into aar-res.
mkdir -p "$out/classes" "$out/test-classes"
rm -rf "$out/aar-x" "$out/aar-res"; mkdir -p "$out/aar-x" "$out/aar-res"
resdirs=()
for scope in main test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  for aar in "$out"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x=$out/aar-x/$name
    mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ $scope = main ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      r=$out/aar-res/$name; cp -r "$x/res" "$r"
      # aapt1 fixes: no v30+ folders; <id/> as <item type="id"/>; no format on android: attrs in
      # declare-styleable; forward @id references as @+id; percentages as fraction dimens.
      find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$r" -name '*.xml' -path '*/values*' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g; s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
      find "$r" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
      resdirs+=(-S "$r")
    fi
    if [ $scope = main ] && [ -f "$x/AndroidManifest.xml" ]; then
      lp=$(perl -ne 'print $1 if /package="([^"]+)"/' "$x/AndroidManifest.xml")
      [ -n "$lp" ] && [ "$lp" != "$pkg" ] && echo "$lp" >> "$out/aar-packages.txt.tmp"
    fi
  done
done

# 3. aapt: the app's res first (it wins on a duplicate), then the libraries'.
gen=$out/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I "$framework" -J "$gen" -F "$out/resources.ap_"

# 4. Library R classes extend the app's R, whose nested classes lose their final.
rj=$gen/${pkg//.//}/R.java
perl -pi -e 's/public static final class (\w+)/public static class $1/' "$rj"
types=$(perl -ne 'print "$1\n" if /public static class (\w+)/' "$rj")
sort -u "$out/aar-packages.txt.tmp" 2>/dev/null | while read -r lp; do
  d=$gen/${lp//.//}; mkdir -p "$d"
  { echo "package $lp;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $pkg.R.$t {}"; done
    echo "}"; } > "$d/R.java"
done
rm -f "$out/aar-packages.txt.tmp"
