#!/bin/sh
# generate-sources step (called from pom.xml with the local Maven repository and the support version):
# unpacks the classes of the aar dependencies and the classes.jar of androidx.test's monitor aar (on
# the test classpath, for Robolectric), compiles res/ and assets/ with aapt into R.java and
# target/resources.ap_, and builds the empty native library that meets System.loadLibrary("sqliteX").
set -e
M2=$1
SV=$2
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/native
for a in support-compat support-core-utils support-core-ui support-fragment support-media-compat; do
  unzip -o -q $M2/com/android/support/$a/$SV/$a-$SV.aar classes.jar -d $T/aar/$a
  unzip -o -q $T/aar/$a/classes.jar -d $T/classes
done
unzip -o -q $M2/com/roomorama/caldroid/3.0.1/caldroid-3.0.1.aar -d $T/aar/caldroid
unzip -o -q $T/aar/caldroid/classes.jar -d $T/classes
unzip -o -q $M2/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar -d $T/aar/monitor
aapt package -f -m --auto-add-overlay --extra-packages com.caldroid -J $T/generated-sources/r \
  -M AndroidManifest.xml -S res -S $T/aar/caldroid/res $([ -d assets ] && echo -A assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
gcc -shared -fPIC -o $T/native/libsqliteX.so stubs/sqliteX.c
