#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see the README's Build section).

Unpacks the AARs that Maven resolved (their jars go into target/classes, or target/test-classes
for test-only AARs), makes their resources readable by Debian's aapt v1, runs aapt over the app's
res and theirs (R.java for the app and the resource apk Robolectric loads), writes each AAR
package's R class from its own R.txt with the app's ids, and writes Robolectric's
test_config.properties.

Usage: android_resources.py <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'br.com.dorsatra.taxi.drivermachine'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aar_dir = os.path.join(target, 'aars')
gen_dir = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
res_apk = os.path.join(target, 'resources.ap_')


def read_list(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unzip_jars(aar, folder, dest):
    """Unpacks the AAR into folder, and its classes.jar and libs/*.jar into dest."""
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(os.path.join(folder, name)) as jar:
                    for entry in jar.namelist():
                        if not entry.startswith('META-INF/'):
                            jar.extract(entry, dest)


def rewrite_res(src, dest):
    """Copies an AAR's res folder with the three rewrites aapt v1 needs."""
    shutil.copytree(src, dest)
    for folder, _, files in os.walk(dest):
        values = os.path.basename(folder).startswith('values')
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(folder, f)
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            if values:
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(path, 'w', encoding='utf-8') as fh:
                fh.write(text)


def aar_package(folder):
    with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def symbols(path):
    """(type, name) -> (java type, value) from an R.txt."""
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, wanted, app_symbols):
    types = {}
    for (rtype, name) in wanted:
        if (rtype, name) in app_symbols:
            types.setdefault(rtype, []).append((name, app_symbols[(rtype, name)]))
    out = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        out.append('  public static final class %s {' % rtype)
        for name, (jtype, value) in sorted(types[rtype]):
            out.append('    public static %s %s = %s;' % (jtype, name, value))
        out.append('  }')
    out.append('}')
    folder = os.path.join(gen_dir, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(out) + '\n')


def main():
    main_aars = read_list('aars-main.txt')
    all_aars = read_list('aars-all.txt')
    stamp = os.path.join(aar_dir, 'list.txt')
    listing = '\n'.join(sorted(all_aars))
    fresh = os.path.exists(stamp) and open(stamp).read() == listing and os.path.isdir(classes)
    folders = []
    for aar in sorted(all_aars):
        folder = os.path.join(aar_dir, os.path.basename(aar)[:-4])
        folders.append((aar in main_aars, folder))
        if fresh:
            continue
        shutil.rmtree(folder, ignore_errors=True)
        unzip_jars(aar, folder, classes if aar in main_aars else test_classes)
        if os.path.isdir(os.path.join(folder, 'res')):
            rewrite_res(os.path.join(folder, 'res'), os.path.join(folder, 'res-aapt'))
    if not fresh:
        with open(stamp, 'w') as f:
            f.write(listing)

    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    lib_res = [f for main, f in folders if main and os.path.isdir(os.path.join(f, 'res-aapt'))]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-S', app_res]
    for f in lib_res:
        cmd += ['-S', os.path.join(f, 'res-aapt')]
    cmd += ['--custom-package', APP_PACKAGE, '-J', gen_dir, '--output-text-symbols', target,
            '-F', res_apk]
    subprocess.run(cmd, check=True)

    app_symbols = symbols(os.path.join(target, 'R.txt'))
    packages = {}
    for main, f in folders:
        if main and os.path.exists(os.path.join(f, 'R.txt')):
            pkg = aar_package(f)
            if pkg != APP_PACKAGE:
                packages.setdefault(pkg, set()).update(symbols(os.path.join(f, 'R.txt')))
    for pkg, wanted in packages.items():
        write_r(pkg, wanted, app_symbols)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, res_apk, APP_PACKAGE))


main()
