#!/usr/bin/env python3
"""Readies the Android parts of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that dependency:build-classpath listed in target/aar-list.txt and puts its
   classes (classes.jar and libs/*.jar) into target/classes, where javac, kotlinc and the tests
   find them.
2. Runs Debian's aapt once over src/main/res and every AAR's res, for the app package and every
   package with resources, then compiles the generated R classes into target/classes (only when a
   resource, the manifest or the AAR list changed).
3. Writes Robolectric's test_config.properties.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
CLASSES = os.path.join(TARGET, "classes")
AARS = os.path.join(TARGET, "aars")
ANDROID = os.path.join(TARGET, "android")
GEN_R = os.path.join(ANDROID, "r-src")
APK = os.path.join(ANDROID, "resources.ap_")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.evlavo", "com.evlavo.commonapi", "com.selnovel.common", "com.obdatra.calendar",
                "simple.ppg.com.ppgsemicircle"]


def unpack_aars():
    with open(os.path.join(TARGET, "aar-list.txt")) as f:
        aars = [p for p in f.read().strip().split(os.pathsep) if p]
    res_dirs, packages = [], []
    os.makedirs(CLASSES, exist_ok=True)
    for aar in sorted(aars):
        name = os.path.basename(os.path.dirname(os.path.dirname(aar))) + "-" + os.path.basename(aar)[:-4]
        out = os.path.join(AARS, name)
        if not os.path.exists(os.path.join(out, ".done")):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/")])
            fix_library_res(os.path.join(out, "res"))
            open(os.path.join(out, ".done"), "w").close()
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def fix_library_res(res):
    """Text fixes for resources that aapt 1 rejects (written for aapt2)."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r"<id name=", '<item type="id" name=', text)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        if "/layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def fingerprint(paths):
    h = hashlib.sha1()
    for top in paths:
        for dirpath, _, files in sorted(os.walk(top)) if os.path.isdir(top) else [("", [], [top])]:
            for name in sorted(files):
                p = os.path.join(dirpath, name)
                st = os.stat(p)
                h.update(f"{p}:{st.st_size}:{st.st_mtime_ns}".encode())
    return h.hexdigest()


def run_aapt(res_dirs, packages):
    stamp = os.path.join(ANDROID, "stamp")
    fp = fingerprint([RES, MANIFEST, os.path.join(TARGET, "aar-list.txt")])
    if os.path.exists(stamp) and open(stamp).read() == fp and os.path.exists(APK):
        return False
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", RES]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK, "-J", GEN_R, "--extra-packages", ":".join(packages + APP_PACKAGES), "-F", APK]
    subprocess.run(cmd, check=True)
    sources = glob.glob(os.path.join(GEN_R, "**", "R.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "-g:none", "--release", "17", "-d", CLASSES] + sources, check=True)
    with open(stamp, "w") as f:
        f.write(fp)
    return True


def write_test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={APK}\n")
        f.write("android_custom_package=com.renrovel.weather\n")


def main():
    res_dirs, packages = unpack_aars()
    if run_aapt(res_dirs, packages):
        # Classes inline R's constants: new R classes mean javac recompiles the whole module.
        shutil.rmtree(os.path.join(TARGET, "maven-status"), ignore_errors=True)
    write_test_config()


if __name__ == "__main__":
    sys.exit(main())
