#!/usr/bin/env python3
"""Build steps Maven has no plugin for, run at generate-sources (see pom.xml).

1. The build gate: copies src/main/java less the files named in build/gate.txt to target/gate-src.
2. AARs (copied by maven-dependency-plugin to target/aars, unzipped here to target/aar): their classes.jar and libs/*.jar
   go into target/classes, so that kotlinc, javac and the tests see them.
3. Resources: Debian's aapt links src/main/res with the AARs' resources against Debian's
   framework-res.apk, writes R for com.in.w3d and for every library package
   (target/generated-sources/r) and the resource package Robolectric loads (target/resources.ap_).
   Library resources that this older aapt cannot read are dropped, one by one, from its errors.
"""
import os, re, shutil, subprocess, sys, zipfile, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src/main/java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.in.w3d'
# Other R classes the app's code imports; each gets the same ids as com.in.w3d.R.
EXTRA_APP_PACKAGES = ['com.w3d.core', 'com.norvolix.essentials', 'com.norvolix.cachelibrary',
                      'com.norvolix.imatechads', 'app', 'app.android.main']


def gate():
    listed = set()
    with open(os.path.join(ROOT, 'build/gate.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                listed.add(line)
    out = os.path.join(T, 'gate-src')
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for d, _, files in os.walk(SRC):
        for name in files:
            p = os.path.join(d, name)
            rel = os.path.relpath(p, ROOT)
            if rel in listed:
                continue
            dst = os.path.join(out, os.path.relpath(p, SRC))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(p, dst)
            n += 1
    os.makedirs(out, exist_ok=True)
    print(f'[prepare] build gate: {n} files of src/main/java compiled, {len(listed)} listed in build/gate.txt')


def aar_dirs():
    """Unzips each AAR of target/aars (copied there by maven-dependency-plugin) to target/aar/NAME."""
    base, out = os.path.join(T, 'aars'), os.path.join(T, 'aar')
    dirs = []
    for name in sorted(os.listdir(base)) if os.path.isdir(base) else []:
        if not name.endswith('.aar'):
            continue
        d = os.path.join(out, name[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(base, name)) as z:
                z.extractall(d, [n for n in z.namelist() if not n.startswith('jni/')])
        dirs.append(d)
    return dirs


def aar_classes(dirs):
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    stamp = os.path.join(T, 'aars.stamp')
    key = hashlib.sha1('\n'.join(dirs).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    for d in dirs:
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for j in jars:
            if not os.path.exists(j):
                continue
            with zipfile.ZipFile(j) as z:
                for info in z.infolist():
                    n = info.filename
                    if info.is_dir() or n.endswith('module-info.class') or n.startswith('META-INF/versions/') \
                            or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', n):
                        continue
                    z.extract(info, classes)
    open(stamp, 'w').write(key)
    print(f'[prepare] classes of {len(dirs)} AARs unpacked into target/classes')


def manifest_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.exists(m):
        return None
    found = re.search(r'package\s*=\s*"([^"]+)"', open(m, encoding='utf-8', errors='ignore').read())
    return found.group(1) if found else None


def copy_lib_res(dirs):
    """Copies each AAR's res to target/res-libs, so that unreadable entries can be dropped."""
    out = os.path.join(T, 'res-libs')
    shutil.rmtree(out, ignore_errors=True)
    res, packages = [], {}
    fw = framework_names()
    for d in dirs:
        pkg = manifest_package(d)
        if pkg and pkg != APP_PACKAGE:
            symbols = packages.setdefault(pkg, set())
            rtxt = os.path.join(d, 'R.txt')
            if os.path.exists(rtxt):
                for line in open(rtxt):
                    parts = line.split()
                    if len(parts) >= 3:
                        symbols.add((parts[1], parts[2]))
        r = os.path.join(d, 'res')
        if os.path.isdir(r) and os.listdir(r):
            dst = os.path.join(out, os.path.basename(d))
            # qualifiers past the framework-res.apk that aapt links against (API 29)
            shutil.copytree(r, dst, ignore=lambda d, names: [
                n for n in names if d == r and any(int(v) > 29 for v in re.findall(r'-v(\d+)', n))])
            macro_values = macros(dst)
            for sub, _, files in os.walk(dst):
                for f in files:
                    if f.endswith('.xml'):
                        sanitize(os.path.join(sub, f), fw, macro_values)
            res.append(dst)
    return res, packages


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)', out))


FALLBACK = {'color': '#ff808080', 'dimen': '0dp', 'integer': '0', 'bool': 'false', 'string': '',
            'drawable': '#00000000', 'fraction': '0%'}


def macros(res):
    """aapt2's <macro>s of one library: name to value, to be written in place of @macro/NAME."""
    found = {}
    for sub, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml') and os.path.basename(sub).startswith('values'):
                s = open(os.path.join(sub, f), encoding='utf-8', errors='ignore').read()
                found.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
    return found


def sanitize(path, fw, macro_values):
    """Rewrites what this aapt (API 29 framework, no aapt2 syntax) cannot read in a library file:
    <id>/<macro> tags, and names of framework attributes and resources newer than API 29."""
    s = open(path, encoding='utf-8', errors='ignore').read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<id name="([^"]+)"\s*></id>', r'<item type="id" name="\1"/>', t)
    for _ in range(3):
        t = re.sub(r'@macro/([\w.]+)', lambda m: macro_values.get(m.group(1), m.group(0)), t)
    if not os.path.basename(os.path.dirname(path)).startswith('values'):
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'<macro\b[^>]*>.*?</macro>', '', t, flags=re.S)
    t = re.sub(r'<macro\b[^>]*/>', '', t)

    def known_ref(m):
        return f'{m.group(1) or "attr"}/{m.group(2)}' in fw
    ref = re.compile(r'[@?]android:(?:(\w+)/)?([\w.]+)')

    def bad(text):
        return any(not known_ref(m) for m in ref.finditer(text))
    # values: declare-styleable attrs, style items and plain values
    t = re.sub(r'<attr name="android:([\w.]+)"\s*/>', lambda m: m.group(0) if f'attr/{m.group(1)}' in fw else '', t)
    t = re.sub(r'<item name="android:([\w.]+)"[^>]*>.*?</item>',
               lambda m: m.group(0) if f'attr/{m.group(1)}' in fw and not bad(m.group(0)) else '', t, flags=re.S)
    t = re.sub(r'<item name="[^"]*"[^>]*>([^<]*)</item>', lambda m: '' if bad(m.group(1)) else m.group(0), t)
    t = re.sub(r'<(color|dimen|integer|bool|string|drawable|fraction) name="([^"]+)"([^>]*)>([^<]*)</\1>',
               lambda m: f'<{m.group(1)} name="{m.group(2)}"{m.group(3)}>{FALLBACK[m.group(1)]}</{m.group(1)}>'
               if bad(m.group(4)) else m.group(0), t)
    # other xml: attributes
    t = re.sub(r'\s(android:([\w]+))="([^"]*)"',
               lambda m: m.group(0) if f'attr/{m.group(2)}' in fw and not bad(m.group(3)) else '', t)
    t = re.sub(r'\s([\w]+:[\w]+)="([^"]*)"', lambda m: '' if bad(m.group(2)) else m.group(0), t)
    if t != s:
        open(path, 'w', encoding='utf-8').write(t)


ERR = re.compile(r'^(/[^:]+):(\d+): error: (.*)$')


def drop(path, line):
    """Drops the unreadable resource: a values element at line, or the whole file elsewhere."""
    if not path.startswith(os.path.join(T, 'res-libs')):
        return False
    if not os.path.exists(path):
        return False
    if os.path.basename(os.path.dirname(path)).startswith('values'):
        lines = open(path, encoding='utf-8').read().split('\n')
        start = line - 1

        def indent(s):
            return len(s) - len(s.lstrip())
        # the element that holds this line: the line itself, or the nearest less indented opener
        while start > 0 and not lines[start].lstrip().startswith('<'):
            start -= 1
        tag = re.match(r'\s*<([\w:-]+)', lines[start])
        end = start
        if tag and not lines[start].rstrip().endswith('/>') and f'</{tag.group(1)}>' not in lines[start]:
            close = f'</{tag.group(1)}>'
            while end < len(lines) - 1 and not (close in lines[end] and indent(lines[end]) <= indent(lines[start])):
                end += 1
        del lines[start:end + 1]
        open(path, 'w', encoding='utf-8').write('\n'.join(lines))
    else:
        os.remove(path)
    return True


def tree_key(paths):
    h = hashlib.sha1()
    for top in filter(os.path.exists, paths):
        for d, _, files in sorted(os.walk(top)) if os.path.isdir(top) else [(os.path.dirname(top), [], [os.path.basename(top)])]:
            for f in sorted(files):
                p = os.path.join(d, f)
                h.update(f'{p}:{os.path.getmtime(p)}:{os.path.getsize(p)}'.encode())
    return h.hexdigest()


def resources(dirs):
    gen = os.path.join(T, 'generated-sources/r')
    apk = os.path.join(T, 'resources.ap_')
    app_res = os.path.join(ROOT, 'src/main/res')
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    stamp = os.path.join(T, 'resources.stamp')
    key = tree_key([app_res, manifest, os.path.join(ROOT, 'src/main/assets'), __file__]) + '\n'.join(dirs)
    if os.path.exists(stamp) and os.path.exists(apk) and open(stamp).read() == key:
        return
    res, packages = copy_lib_res(dirs)
    count = 0
    for attempt in range(3000):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk,
               '--custom-package', APP_PACKAGE, '-S', app_res]
        for r in res:
            cmd += ['-S', r]
        assets = os.path.join(ROOT, 'src/main/assets')
        if os.path.isdir(assets):
            cmd += ['-A', assets]
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode == 0:
            write_r_classes(gen, packages)
            print(f'[prepare] aapt: R for {1 + len(EXTRA_APP_PACKAGES) + len(packages)} packages, {count} library resources dropped')
            open(stamp, 'w').write(key)
            return
        errors = {}
        for line in (p.stdout + p.stderr).splitlines():
            m = ERR.match(line.strip())
            if m:
                errors.setdefault(m.group(1), set()).add(int(m.group(2)))
        dropped = 0
        for path, lines in errors.items():
            for line in sorted(lines, reverse=True):
                dropped += drop(path, line)
                if not os.path.exists(path):
                    break
        count += dropped
        if not dropped:
            sys.stderr.write(p.stdout + p.stderr)
            sys.exit('[prepare] aapt failed')
    sys.exit('[prepare] aapt: too many unreadable library resources')


def write_r_classes(gen, packages):
    """R for every other package from the app's R: the packages the app's code imports get all of
    it; a library's R keeps only the names of its R.txt, as the Android build writes it."""
    app = os.path.join(gen, APP_PACKAGE.replace('.', '/'), 'R.java')
    text = re.sub(r'/\*.*?\*/', '', open(app).read(), flags=re.S)
    open(app, 'w').write(text)
    kinds = {}
    for kind, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', text, flags=re.S):
        kinds[kind] = re.findall(r'(public static final int(?:\[\])? (\w+)\s*=.*?;)', body, flags=re.S)
    for pkg, symbols in [(p, None) for p in EXTRA_APP_PACKAGES] + list(packages.items()):
        out = [f'package {pkg};\npublic final class R {{\n']
        for kind, fields in kinds.items():
            out.append(f'    public static final class {kind} {{\n')
            out += [f'        {decl}\n' for decl, name in fields if symbols is None or (kind, name) in symbols]
            out.append('    }\n')
        out.append('}\n')
        d = os.path.join(gen, pkg.replace('.', '/'))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, 'R.java'), 'w').write(''.join(out))


def robolectric_config():
    d = os.path.join(T, 'classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={T}/resources.ap_\n'
                f'android_merged_assets={ROOT}/src/main/assets\n'
                f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    gate()
    dirs = aar_dirs()
    aar_classes(dirs)
    resources(dirs)
    robolectric_config()
