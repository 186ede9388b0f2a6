#!/usr/bin/env python3
"""Run by Maven at initialize (see pom.xml).

0. Unpacks each AAR that Maven copied to target/aar/files (classes.jar, libs/, res/, manifest) to
   target/aar/<group>/<artifact>/; pom.xml's profile "aars" puts those classes.jar on the class path from
   the next Maven run on.
1. Lays out the sources that are built: target/src/app holds src/main/java less the files listed in
   not-built.txt, and target/src/stubs holds every stubs/<library>/ tree (hard links, not copies).
2. Makes R for the app packages and for each unpacked AAR package with aapt, and the resource APK that
   Robolectric reads (target/resources.ap_), with a test_config.properties that points Robolectric at it.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.jalsanor.android.messages', 'com.jalsanor.android.render_library', 'com.raltetia.roktsdk']  # R besides the manifest package
MAX_API = 29                                         # framework-res.apk of Debian is API 29


def link_tree(src, dst, skip=()):
    for dirpath, _, files in os.walk(src):
        for name in files:
            path = os.path.join(dirpath, name)
            rel = os.path.relpath(path, src)
            if rel in skip:
                continue
            out = os.path.join(dst, rel)
            if os.path.exists(out):
                sys.exit(f'prepare: {rel} stands twice (under {src})')
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.link(path, out)


def lay_out_sources():
    listed = os.path.join(BASE, 'not-built.txt')
    skip = set()
    if os.path.exists(listed):
        skip = {l.strip() for l in open(listed) if l.strip() and not l.startswith('#')}
    app, stubs = os.path.join(TARGET, 'src', 'app'), os.path.join(TARGET, 'src', 'stubs')
    for d in (app, stubs):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    link_tree(os.path.join(BASE, 'src', 'main', 'java'), app, skip)
    stub_root = os.path.join(BASE, 'stubs')
    if os.path.isdir(stub_root):
        for lib in sorted(os.listdir(stub_root)):
            if os.path.isdir(os.path.join(stub_root, lib)):
                link_tree(os.path.join(stub_root, lib), stubs)


def unpack_aars():
    aar_dir = os.path.join(TARGET, 'aar')
    files = os.path.join(aar_dir, 'files')
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        group, art = name[:-len('.aar')].split('__')
        out = os.path.join(aar_dir, group, art)
        if os.path.exists(out + '.done'):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(files, name)) as z:
            for entry in z.namelist():
                if entry in ('classes.jar', 'AndroidManifest.xml') or re.match(r'(libs/[^/]+\.jar|res/.+[^/])$', entry):
                    z.extract(entry, out)
        open(out + '.done', 'w').close()
    open(os.path.join(aar_dir, '.unpacked'), 'w').close()


def too_new(dirname):
    m = re.search(r'-v(\d+)$', dirname)
    return bool(m) and int(m.group(1)) > MAX_API


NEW_ATTRS = None
ALL_DROPPED = set()
DROPPED = set()  # (styleable, attribute) pairs of android: attributes left out for API 29


def framework_attrs():
    """Names of the android: attributes that framework-res.apk declares."""
    global NEW_ATTRS
    if NEW_ATTRS is None:
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        NEW_ATTRS = set(re.findall(r'android:attr/([A-Za-z0-9_]+):', out))
    return NEW_ATTRS


def dedupe_attrs(match):
    seen, lines = set(), []
    for line in match.group(0).split('\n'):
        m = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
        if m and m.group(1) in seen:
            continue
        if m:
            seen.add(m.group(1))
        lines.append(line)
    return '\n'.join(lines)


def filter_library_res(src, dst):
    """Copies an AAR's res/ for aapt 1, leaving out what API 29's framework or aapt 1 can't read."""
    known = framework_attrs()
    macros = {}
    for dirname in os.listdir(src):
        if dirname.startswith('values'):
            for name in os.listdir(os.path.join(src, dirname)):
                text = open(os.path.join(src, dirname, name), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for dirname in sorted(os.listdir(src)):
        if too_new(dirname):
            continue
        for name in sorted(os.listdir(os.path.join(src, dirname))):
            text_path = os.path.join(src, dirname, name)
            out = os.path.join(dst, dirname, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(text_path, out)
                continue
            text = open(text_path, encoding='utf-8').read()
            for _ in range(3):  # aapt 1 has no macros: put each one's value in its place
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)).strip(), text)
            unknown = [a for a in re.findall(r'android:([A-Za-z0-9_]+)', text)
                       if a not in known and a not in ('id', 'attr', 'color', 'drawable', 'string', 'style', 'dimen')]
            if dirname.startswith('values'):
                # drop single entries that name a framework attribute API 29 lacks, and aapt2-only tags
                text = re.sub(r'<(macro|overlayable|staging-public-group|staging-public-group-final)\b.*?</\1>', '', text, flags=re.S)
                text = re.sub(r'<public\b[^>]*/>', '', text)
                text = re.sub(r'(<dimen name="[^"]+">)\d+%(</dimen>)', r'\g<1>16dp\2', text)  # aapt 1: no fraction dimens
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
                for attr in set(unknown):
                    for styleable in re.findall(r'<declare-styleable name="([^"]+)">(?:(?!</declare-styleable>).)*?<attr name="android:%s"\s*/>' % attr, text, flags=re.S):
                        DROPPED.add((styleable, attr))
                    text = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, '', text)
                    text = re.sub(r'\s*<item name="android:%s"[^>]*>.*?</item>' % attr, '', text, flags=re.S)
                open(out, 'w', encoding='utf-8').write(text)
            else:
                if 'aapt:attr' in text:  # inline resources are aapt 2's: a plain transparent shape stands in
                    text = ('<shape xmlns:android="http://schemas.android.com/apk/res/android">'
                            '<solid android:color="#00000000"/></shape>\n')
                for attr in set(unknown):
                    text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
                text = text.replace('"@id/', '"@+id/')  # aapt 1 takes no id before the line that makes it
                open(out, 'w', encoding='utf-8').write(text)


def library_res():
    """(package, res dir) of each unpacked AAR with resources, filtered once."""
    aar_dir = os.path.join(TARGET, 'aar')
    found = []
    if not os.path.isdir(aar_dir):
        return found
    for group in sorted(os.listdir(aar_dir)):
        gdir = os.path.join(aar_dir, group)
        if group.startswith('.') or group == 'files' or not os.path.isdir(gdir):
            continue
        for art in sorted(os.listdir(gdir)):
            adir = os.path.join(gdir, art)
            res, manifest = os.path.join(adir, 'res'), os.path.join(adir, 'AndroidManifest.xml')
            if not os.path.isdir(res) or not os.path.exists(manifest):
                continue
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
            filtered = os.path.join(TARGET, 'aar-res', group, art)
            if not os.path.exists(filtered + '.done'):
                shutil.rmtree(filtered, ignore_errors=True)
                DROPPED.clear()
                filter_library_res(res, filtered)
                open(filtered + '.done', 'w').write(''.join(f'{s} {a}\n' for s, a in sorted(DROPPED)))
            for line in open(filtered + '.done'):
                ALL_DROPPED.add(tuple(line.split()))
            found.append((pkg, filtered))
    return found


def alias_dropped_styleable_fields(gen):
    """Library code still reads R.styleable.X_android_attr for attributes API 29 lacks (e.g. android:lStar):
    give each such field the index of the library's own attribute of the same name (X_attr) where there is one."""
    for dirpath, _, files in os.walk(gen):
        if 'R.java' not in files:
            continue
        path = os.path.join(dirpath, 'R.java')
        text = open(path, encoding='utf-8').read()
        extra = []
        for styleable, attr in sorted(ALL_DROPPED):
            own = re.search(r'public static final int %s_%s\s*=\s*(\d+);' % (re.escape(styleable), re.escape(attr)), text)
            name = f'{styleable}_android_{attr}'
            if own and f' {name}=' not in text and f' {name} =' not in text:
                extra.append(f'        public static final int {name} = {own.group(1)};\n')
        if extra:
            text = text.replace('public static final class styleable {\n', 'public static final class styleable {\n' + ''.join(extra), 1)
            open(path, 'w', encoding='utf-8').write(text)


def stamp(paths):
    h = hashlib.sha1()
    for p in paths:
        for dirpath, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                fp = os.path.join(dirpath, f)
                if os.path.exists(fp):
                    st = os.stat(fp)
                    h.update(f'{fp}:{st.st_size}:{st.st_mtime_ns}'.encode())
    return h.hexdigest()


def resources():
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    libs = library_res()
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    apk = os.path.join(TARGET, 'resources.ap_')
    key = stamp([manifest, app_res, assets, __file__] + [d for _, d in libs])
    stamp_file = os.path.join(TARGET, 'resources.stamp')
    if os.path.exists(apk) and os.path.exists(stamp_file) and open(stamp_file).read() == key:
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = APP_PACKAGES + sorted({p for p, _ in libs})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk,
           '--extra-packages', ':'.join(extra)]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for _, d in libs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stderr[-20000:])
        sys.exit('prepare: aapt failed')
    alias_dropped_styleable_fields(gen)
    conf = os.path.join(TARGET, 'robolectric-config', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n')
        f.write(f'android_resource_apk={apk}\n')
        if os.path.isdir(assets):
            f.write(f'android_merged_assets={assets}\n')
        f.write('android_custom_package=com.jalsanor.android.messages\n')
    open(stamp_file, 'w').write(key)


if __name__ == '__main__':
    unpack_aars()
    lay_out_sources()
    resources()
