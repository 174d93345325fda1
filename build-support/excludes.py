#!/usr/bin/env python3
"""Finds the files of src/main/java that don't compile yet and writes them into pom.xml's exclude list.

Run after `mvn generate-sources` (it needs target/aar-classes and the generated R). It compiles the
tree with javac, drops each file that has an error, and repeats until the rest compiles; the files
dropped are the exclude list. With --check it only prints the list's changes (and leaves out a
stand-in that fails); --show=PATH_PREFIX prints the errors of the failing files under that prefix.
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
cp_file = "target/compile-classpath.txt"
if not os.path.exists(cp_file):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + cp_file], check=True)
jars = [j for j in open(cp_file).read().strip().split(":") if j.endswith(".jar")]
classpath = ":".join(["target/aar-classes"] + jars)


def sources(root):
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith(".java"):
                yield os.path.join(d, f)


main = sorted(sources("src/main/java"))
fixed = list(sources("stubs")) + list(sources("target/generated-sources/r"))
failing = set()
while True:
    with tempfile.TemporaryDirectory() as out:
        files = [f for f in main if f not in failing] + fixed
        r = subprocess.run(["javac", "-XDshould-stop.ifError=FLOW", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "-source", "8",
                            "-target", "8", "-proc:none", "-implicit:none", "-sourcepath", "", "-cp", classpath,
                            "-d", out] + files, capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error:", r.stderr, re.M))
    if r.returncode == 0 and not bad:
        break
    outside = {b for b in bad if not b.startswith("src/main/java/")}
    if not bad or (outside and "--check" not in sys.argv):
        sys.exit(r.stderr[-5000:])
    if outside:  # with --check, a stand-in that fails is reported and left out of the next run
        print("failing outside src/main/java:\n" + "\n".join(l for l in r.stderr.splitlines()
              if l.split(":")[0] in outside), file=sys.stderr)
        fixed = [f for f in fixed if f not in outside]
    failing |= bad
    for prefix in [a[len("--show="):] for a in sys.argv if a.startswith("--show=")]:
        shown = [b for b in bad if b.startswith(prefix)]
        if shown:  # the errors of the files under that prefix, as first seen
            blocks = re.split(r"(?m)^(?=\S+\.java:\d+: error:)", r.stderr)
            print("".join(b for b in blocks if b.split(":")[0] in shown), file=sys.stderr)
    print(f"{len(bad)} more failing, {len(failing)} in all", file=sys.stderr)

# Maven reads "$$" in the pom as "$": a ViewBinder's "$$" is written "??" there
excl = sorted(f[len("src/main/java/"):].replace("$$", "??") for f in failing)
pom = open("pom.xml").read()
start = pom.index("<!-- not yet brought in")
start = pom.index("\n", start) + 1
end = pom.index("          </excludes>")
old = re.findall(r"<exclude>(.*?)</exclude>", pom[start:end])
print(f"excluded: {len(excl)} (was {len(old)}); newly compiling: {sorted(set(old) - set(excl))};"
      f" newly failing: {sorted(set(excl) - set(old))}")
if "--check" not in sys.argv:
    body = "".join(f"            <exclude>{e}</exclude>\n" for e in excl)
    open("pom.xml", "w").write(pom[:start] + body + pom[end:])
