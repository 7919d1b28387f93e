#!/usr/bin/env python3
"""Recompute pom.xml's <excludes> and <testExcludes>: compile all sources, leave out the files that fail (and so
what depends on them), repeat until the rest compiles; the same for the tests against what is left.
Run from the repository root after one online build (it calls maven offline). With --roots it only lists the
files that have compile errors of their own (every other excluded file waits on them)."""
import os, re, subprocess, sys, glob, tempfile
root = os.getcwd()
ROOTS = '--roots' in sys.argv
def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)
r = run(['mvn', '-q', '-o', 'generate-sources'])
if r.returncode: print(r.stdout[-3000:], r.stderr[-3000:]); sys.exit(1)
cpf = os.path.join(root, 'target', 'cp.txt')
r = run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf, '-Dmdep.includeScope=compile'])
if r.returncode: print(r.stdout[-3000:]); sys.exit(1)
cp = open(cpf).read().strip().split(':')
cp = [c for c in cp if c.endswith('.jar')] + glob.glob('target/aar/*/classes.jar')
roots = ['src/main/java', 'stubs/src/main/java']
files = {}
for rt in roots:
    for dp, dn, fn in os.walk(rt):
        for f in fn:
            if f.endswith('.java'):
                p = os.path.join(dp, f); files[p] = os.path.relpath(p, rt)
gen = [os.path.join(dp, f) for dp, dn, fn in os.walk('target/generated-sources/r') for f in fn if f.endswith('.java')]
keep = set(files)
out = tempfile.mkdtemp()
if ROOTS:
    argf = os.path.join(out, 'args')
    with open(argf, 'w') as f: f.write('\n'.join(sorted(keep) + gen))
    r = run(['javac', '-d', out + '/c', '-cp', ':'.join(cp), '-sourcepath', '', '-implicit:none', '-proc:none', '-nowarn',
             '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '@' + argf])
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r'^(.*?\.java):\d+: error:', line)
        if m: errs[m.group(1)] = errs.get(m.group(1), 0) + 1
    for p in sorted(errs): print(errs[p], os.path.relpath(p, root))
    sys.exit(0)
rounds = 0
while True:
    rounds += 1
    argf = os.path.join(out, 'args')
    with open(argf, 'w') as f: f.write('\n'.join(sorted(keep) + gen))
    r = run(['javac', '-d', out + '/c', '-cp', ':'.join(cp), '-sourcepath', '', '-implicit:none', '-proc:none', '-nowarn',
             '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '-XDsuppressNotes', '@' + argf])
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r'^(.*?\.java):\d+: error:', line)
        if m:
            p = os.path.relpath(m.group(1), root)
            if p in keep: bad.add(p)
            elif p.startswith('target/'): print('error in generated file:', line); sys.exit(1)
    if r.returncode == 0: break
    if not bad: print((r.stdout + r.stderr)[-4000:]); sys.exit(1)
    keep -= bad
    print(f'round {rounds}: {len(bad)} more files left out, {len(keep)} compile', flush=True)
excluded = sorted(files[p] for p in files if p not in keep)
# group whole directories (with their subdirectories) that are entirely excluded
allrel = {}
for p, rel in files.items(): allrel.setdefault(rel, []).append(p)
exset = set(excluded)
def dir_all_excluded(d):
    return all(rel in exset for rel in files.values() if rel.startswith(d + '/'))
lines, done = [], set()
for rel in excluded:
    if rel in done: continue
    parts = rel.split('/')
    best = None
    for i in range(1, len(parts)):
        d = '/'.join(parts[:i])
        if i >= 3 and dir_all_excluded(d): best = d; break
    if best:
        lines.append(best + '/**'); done.update(x for x in exset if x.startswith(best + '/'))
    else:
        lines.append(rel); done.add(rel)
# tests: leave out the test files that need classes not yet in the build
tcpf = os.path.join(root, 'target', 'tcp.txt')
r = run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + tcpf, '-Dmdep.includeScope=test'])
tcp = [c for c in open(tcpf).read().strip().split(':') if c.endswith('.jar')] + glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar-test/*/classes.jar')
tests = [os.path.join(dp, f) for t in ('src/test/java', 'stubs/server/src/main/java') for dp, dn, fn in os.walk(t) for f in fn if f.endswith('.java')]
tkeep = set(tests)
while tests:
    argf = os.path.join(out, 'targs')
    with open(argf, 'w') as f: f.write('\n'.join(sorted(tkeep)))
    r = run(['javac', '-d', out + '/t', '-cp', ':'.join([out + '/c'] + tcp), '-sourcepath', '', '-implicit:none', '-proc:none', '-nowarn',
             '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '@' + argf])
    if r.returncode == 0: break
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r'^(.*?\.java):\d+: error:', line)
        if m and os.path.relpath(m.group(1), root) in tkeep: bad.add(os.path.relpath(m.group(1), root))
    if not bad: print((r.stdout + r.stderr)[-4000:]); sys.exit(1)
    if any(b.startswith('stubs/') for b in bad): print('the server stand-in does not compile:', sorted(bad)); print((r.stdout + r.stderr)[-3000:]); sys.exit(1)
    tkeep -= bad
texcl = sorted(os.path.relpath(t, 'src/test/java') for t in tests if t not in tkeep)
if texcl: print('tests left out until their classes build:', texcl)
pom = open('pom.xml').read()
tbody = ''.join(f'\n            <testExclude>{l}</testExclude>' for l in texcl)
if '<testExcludes>' not in pom:
    pom = pom.replace('</excludes>', '</excludes>\n          <testExcludes>\n          </testExcludes>', 1)
pom = re.sub(r'<testExcludes>.*?</testExcludes>', '<testExcludes>' + tbody + '\n          </testExcludes>', pom, flags=re.S)
body = ''.join(f'\n            <exclude>{l}</exclude>' for l in lines)
pom = re.sub(r'<excludes>.*?</excludes>', '<excludes>' + body + '\n          </excludes>', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(keep)} files compile, {len(excluded)} excluded ({len(lines)} exclude lines)')
