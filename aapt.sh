# Links the app's resources and those of each AAR with Debian's aapt, generating R for the app and every library
# package, and unpacks each AAR's classes into target/classes (Maven puts no AAR on a class path).
set -e
T=target
rm -rf $T/aars $T/r
mkdir -p $T/aars $T/classes $T/r
S=""
P=""
for a in $T/aar/*.aar; do
  d=$T/aars/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    S="$S -S $d/res"
  fi
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_
