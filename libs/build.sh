#!/bin/sh
# Unpacks the libraries of libs.txt (group:artifact:version[:jar], AAR unless marked; the whole
# closure) and makes the R classes and compiled resources with aapt.
set -e
mkdir -p target && cd target
rm -rf aar x r && mkdir -p x r classes/com/android/tools
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
  sed 's|\([^:]*\):\([^:]*\):\([^:]*\):*\(.*\)|<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>|; s|jaraar|jar|' ../libs.txt
  echo '</dependencies></project>'; } > libs.xml
mvn -q -B -f libs.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=aar
res=""; pkgs="com.youth.banner:com.chongyoudi.chongyoudi"
for f in aar/*.jar; do unzip -qqo "$f" -d classes; done
for f in aar/*.aar; do
  d=x/$(basename "$f" .aar); unzip -qqo "$f" -d "$d"; unzip -qqo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf classes/module-info.class classes/META-INF
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "$pkgs" -F app.ap_
cp -r ../../stubs/java/. r
echo "android_resource_apk=$(pwd)/app.ap_" > classes/com/android/tools/test_config.properties
