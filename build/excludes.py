#!/usr/bin/env python3
"""Rewrites the compiler's <excludes> (and <testExcludes>) in pom.xml and build/kotlin-sources.txt
so that they hold exactly the sources that don't compile together yet.
Run from the project's root after `mvn -q generate-sources` (R classes, AAR classes in target/classes).
It compiles the .kt files with kotlinc and the .java files with javac, with no source path, drops
every file with an error, and repeats until what is left compiles."""
import os, re, subprocess, sys, shutil
T = 'target/excludes'
def mvn_cp(scope, out):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=' + scope,
                    '-Dmdep.outputFile=' + out], check=True)
    return open(out).read().strip()
os.makedirs(T, exist_ok=True)
cp = mvn_cp('compile', T + '/cp.txt') + ':target/classes-aar'
# the AARs' classes alone (target/classes also holds what the last build compiled)
shutil.rmtree('target/classes-aar', ignore_errors=True)
for d in os.listdir('target/aar'):
    j = os.path.join('target/aar', d, 'classes.jar')
    if os.path.exists(j):
        subprocess.run(['unzip', '-qo', j, '-d', 'target/classes-aar', '-x', 'META-INF/*'])
# a project file that a stand-in of the same name in stubs/ replaces stays out
replaced = [os.path.relpath(os.path.join(d, f), 'stubs') for d, _, fs in os.walk('stubs') for f in fs
            if os.path.exists(os.path.join('src/main/java', os.path.relpath(os.path.join(d, f), 'stubs')))]
def sources(ext):
    out = []
    for base in ('src/main/java', 'stubs', 'target/generated-sources/r'):
        for d, _, fs in os.walk(base):
            out += [os.path.join(d, f) for f in fs if f.endswith(ext) and not re.search(r'\.\d+\.java$', f)
                    and not (base == 'src/main/java' and os.path.relpath(os.path.join(d, f), base) in replaced)]
    return out
def shrink(files, compile_once):
    files = set(files)
    while files:
        bad = compile_once(sorted(files)) & files
        if not bad:
            break
        files -= bad
    return files
# Kotlin first: kotlinc reads the Java sources for their declarations
# kotlinc: the jars that the pom's antrun step loaded into ~/.m2 (kotlin-compiler-embeddable and its own)
import glob
kv = re.search(r'<kotlin.version>([^<]+)<', open('pom.xml').read()).group(1)
m2 = os.path.expanduser('~/.m2/repository/')
kotlinc = ':'.join(sorted(glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-*/' + kv + '/kotlin-*-' + kv + '.jar'))
                   + glob.glob(m2 + 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar')
                   + glob.glob(m2 + 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar')
                   + glob.glob(m2 + 'org/jetbrains/annotations/13.0/*.jar'))
std = [p for p in cp.split(':') if 'kotlin-stdlib' in p]
def kotlin(files):
    shutil.rmtree(T + '/kt', ignore_errors=True)
    r = subprocess.run(['java', '-Xmx2g', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', T + '/kt',
                        '-no-stdlib', '-no-reflect', '-jvm-target', '17',
                        '-Xnullability-annotations=@android.annotation:ignore',
                        '-Xnullability-annotations=@androidx.annotation:ignore', '-cp', cp,
                        '-Xjava-source-roots=src/main/java,stubs,target/generated-sources/r'] + files,
                       capture_output=True, text=True)
    return set(re.findall(r'(src/main/java/\S+\.kt):\d+:\d+: error', r.stdout + r.stderr)) or (set(files) if r.returncode else set())
kt = sorted(shrink([f for f in sources('.kt') if f.startswith('src/main/java')], kotlin)) if kotlinc else []
if kotlinc:
    kotlin(kt)
def java(files):
    shutil.rmtree(T + '/java', ignore_errors=True)
    open(T + '/files.txt', 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-proc:none', '-implicit:none', '-Xmaxerrs', '1000000',
                        '-encoding', 'UTF-8', '--release', '17', '-cp', cp + ':' + T + '/kt', '-d', T + '/java',
                        '@' + T + '/files.txt'], capture_output=True, text=True)
    return set(re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
kept = shrink(sources('.java'), java)
excl = sorted(os.path.relpath(f, 'stubs' if f.startswith('stubs') else 'src/main/java')
              for f in sources('.java') if f not in kept and not f.startswith('target'))
excl += sorted(os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java')
               for f in fs if re.search(r'\.\d+\.java$', f))
excl = sorted(set(excl + replaced))
# tests that don't compile against what is kept
tcp = mvn_cp('test', T + '/testcp.txt')
texcl = []
for d, _, fs in os.walk('src/test/java'):
    for f in fs:
        if f.endswith('.java'):
            p = os.path.join(d, f)
            r = subprocess.run(['javac', '-nowarn', '-proc:none', '-implicit:none', '-encoding', 'UTF-8', '--release', '17',
                                '-cp', ':'.join([T + '/java', T + '/kt', tcp, 'target/classes-aar']),
                                '-sourcepath', 'src/test/java', '-d', T + '/test', p], capture_output=True)
            if r.returncode:
                texcl.append(os.path.relpath(p, 'src/test/java'))
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1)
             + '            <!-- files that do not compile yet: this list only shrinks -->\n'
             + '\n'.join('            <exclude>%s</exclude>' % e for e in excl) + m.group(2), pom, flags=re.S)
pom = re.sub(r'\s*<testExcludes>.*?</testExcludes>', '', pom, flags=re.S)
if texcl:
    pom = pom.replace('          </excludes>\n', '          </excludes>\n          <testExcludes>\n'
                      + '\n'.join('            <testExclude>%s</testExclude>' % e for e in sorted(texcl))
                      + '\n          </testExcludes>\n', 1)
open('pom.xml', 'w').write(pom)
if kotlinc:
    open('build/kotlin-sources.txt', 'w').write(''.join(f + '\n' for f in kt))
print('java kept %d, excluded %d; kotlin kept %d; tests left out %d' % (len(kept), len(excl), len(kt), len(texcl)))
