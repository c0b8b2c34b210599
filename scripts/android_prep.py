#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run by pom.xml in generate-sources).

1. Each AAR that Maven copied to target/aars: its classes.jar (and libs/*.jar) go into
   target/classes, so javac, kotlinc and the tests see them; its res/ is copied to
   target/aar-res/<name>, rewritten for Debian's aapt (Android 10's) as BUILD.md lists.
2. aapt packages src/main/res and every AAR's res into target/resources.ap_ and writes the R
   classes of the app and of each AAR package into target/generated-sources/r.
3. Robolectric's test_config.properties points at the manifest and the packaged resources.
4. The test AARs (target/test-aars) get their classes.jar unpacked beside them for surefire.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(BASE, "target")
AARS = os.path.join(TARGET, "aars")
AAR_RES = os.path.join(TARGET, "aar-res")
CLASSES = os.path.join(TARGET, "classes")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
APP_PACKAGE = "com.teldevan.ai.facedance.photo.animator"
# the ad library's committed R.java gives way to one that aapt generates
EXTRA_PACKAGES = ["com.quavarex.ads.ad_library"]
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def unzip_jar(jar_bytes, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST") \
                    or entry.upper().endswith((".SF", ".RSA", ".DSA")) or entry.endswith("module-info.class"):
                continue
            path = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


def qualifier_too_new(folder):
    match = re.search(r"-v(\d+)", folder)
    return match is not None and int(match.group(1)) >= 30


def find_macros(src):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, name), encoding="utf-8") as f:
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    return macros


def rewrite_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)

    def fix_styleable(match):
        seen = set()
        lines = []
        for line in match.group(0).split("\n"):
            attr = re.search(r'<attr\b[^>]*name="(android:[^"]+)"', line)
            if attr:
                if attr.group(1) in seen:
                    continue
                seen.add(attr.group(1))
                line = re.sub(r'\s+format="[^"]*"', "", line)
            lines.append(line)
        return "\n".join(lines)

    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", fix_styleable, text, flags=re.S)


def rewrite_res(src, dest):
    macros = find_macros(src)
    for folder in os.listdir(src):
        if qualifier_too_new(folder):
            continue
        for name in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, name)
            target = os.path.join(dest, folder, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copyfile(source, target)
                continue
            with open(source, encoding="utf-8") as f:
                text = f.read()
            for macro, value in macros.items():
                text = text.replace("@macro/" + macro + "<", value + "<").replace("@macro/" + macro + '"', value + '"')
            if folder.startswith("values"):
                text = rewrite_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(target, "w", encoding="utf-8") as f:
                f.write(text)


def prepare_aars():
    packages = []
    res_dirs = []
    for aar in sorted(os.listdir(AARS)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        stamp = os.path.join(AAR_RES, name + ".done")
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(AARS, aar)) \
                and os.path.exists(os.path.join(CLASSES, "androidx")):
            with open(stamp) as f:
                package = f.read().strip()
            if package:
                packages.append(package)
                res_dirs.append(os.path.join(AAR_RES, name, "res"))
            continue
        os.makedirs(AAR_RES, exist_ok=True)
        with open(stamp, "w") as f:
            f.write("")
        with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unzip_jar(z.read(entry), CLASSES)
            res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not res_entries:
                continue
            raw = os.path.join(AAR_RES, name, "raw")
            shutil.rmtree(os.path.join(AAR_RES, name), ignore_errors=True)
            for entry in res_entries:
                z.extract(entry, raw)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(AAR_RES, name, "res")
        rewrite_res(os.path.join(raw, "res"), res)
        res_dirs.append(res)
        with open(stamp, "w") as f:
            f.write(packages[-1])
    return packages, res_dirs


def run_aapt(packages, res_dirs):
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
               "-S", os.path.join(BASE, "src/main/res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    extra = [p for p in dict.fromkeys(packages + EXTRA_PACKAGES) if p != APP_PACKAGE]
    command += ["-I", FRAMEWORK_RES, "-J", R_OUT, "-F", os.path.join(TARGET, "resources.ap_"),
                "--extra-packages", ":".join(extra)]
    subprocess.run(command, check=True)
    # core's code reads the styleable index of android:lStar, which aapt can't know (API 31)
    core_r = os.path.join(R_OUT, "androidx/core/R.java")
    with open(core_r, encoding="utf-8") as f:
        text = f.read()
    index = re.search(r"public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text).group(1)
    text = text.replace("public static final class styleable {",
                        "public static final class styleable {\n        public static final int "
                        "ColorStateListItem_android_lStar = " + index + ";", 1)
    with open(core_r, "w", encoding="utf-8") as f:
        f.write(text)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def unpack_test_aars():
    folder = os.path.join(TARGET, "test-aars")
    for aar in os.listdir(folder) if os.path.isdir(folder) else []:
        if aar.endswith(".aar"):
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extract("classes.jar", os.path.join(folder, aar[:-4]))


def main():
    os.makedirs(CLASSES, exist_ok=True)
    packages, res_dirs = prepare_aars()
    run_aapt(packages, res_dirs)
    write_test_config()
    unpack_test_aars()
    return 0


if __name__ == "__main__":
    sys.exit(main())
