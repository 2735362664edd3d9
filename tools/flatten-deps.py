#!/usr/bin/env python3
"""Flatten an Android dependency graph for Maven (Gradle-like: highest version wins).

Maven cannot use most Google/androidx POMs as they are: they name AAR
dependencies without <type>aar</type> (Maven then looks for a .jar that does
not exist) and use hard ranges like [1.6.1] that clash.  This script walks the
POMs itself, picks the highest requested version of every group:artifact,
works out whether each one is an AAR or a JAR, and prints one flat list of
<dependency> elements, each with <exclusions>*:*</exclusions>, to paste into
pom.xml.  Also:
 - a POM dependency of scope runtime is listed as compile (Kotlin multiplatform
   roots such as androidx.annotation:annotation 1.7 name their -jvm artifact,
   which holds the classes, at runtime scope);
 - a version the registry does not serve is replaced by the lowest served
   release above it (a note on stderr);
 - test-scope roots (":test") give scope test to what only they bring.
POMs come from the local repository/repository, else from Maven Central (cached in
~/.cache/flatten-deps-poms).  Run it by hand when android-deps.txt changes;
the build itself does not need it (nor Python).

usage: flatten-deps.py ROOTS.txt [pom.xml]
  prints the list, or with pom.xml replaces the lines between
  <!-- BEGIN flattened --> and <!-- END flattened --> in it.
ROOTS.txt lines:  group:artifact:version[:scope]      (scope default compile)
                  !group:artifact                     (drop it everywhere)
                  =group:artifact:version             (force that version)
                  ~group                              (one version for all its artifacts, as
                                                       Gradle module metadata constraints do)
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = os.environ.get("MAVEN_REPO", "https://repo.maven.apache.org/maven2")
LOCAL = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
CACHE = os.path.expanduser(os.environ.get("POM_CACHE", "~/.cache/flatten-deps-poms"))
os.makedirs(CACHE, exist_ok=True)

def vkey(v):
    out = []
    for part in re.split(r"[.\-]", v):
        if part.isdigit():
            out.append((2, int(part), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", part)
            q = (m.group(1).lower() if m else part.lower())
            rank = {"alpha": -5, "a": -5, "beta": -4, "b": -4, "m": -3, "rc": -2, "cr": -2, "snapshot": -1}.get(q, 0)
            out.append((0 if rank < 0 else 1, rank, part))
    # a release (no qualifier) sorts after its pre-releases
    out.append((1, 0, ""))
    return out

def path(g, a, v, ext):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

def fetch(g, a, v, ext="pom"):
    rel = path(g, a, v, ext)
    for base in (LOCAL, CACHE):
        p = os.path.join(base, rel)
        if os.path.exists(p):
            return open(p, "rb").read()
    try:
        data = urllib.request.urlopen(f"{REPO}/{rel}", timeout=60).read()
    except Exception:
        return None
    p = os.path.join(CACHE, rel)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, "wb").write(data)
    return data

def exists(g, a, v, ext):
    rel = path(g, a, v, ext)
    if os.path.exists(os.path.join(LOCAL, rel)):
        return True
    req = urllib.request.Request(f"{REPO}/{rel}", method="HEAD")
    try:
        return urllib.request.urlopen(req, timeout=60).status == 200
    except Exception:
        return False

NS = "{http://maven.apache.org/POM/4.0.0}"
def t(el, name):
    x = el.find(NS + name)
    if x is None:
        x = el.find(name)
    return x.text.strip() if x is not None and x.text else None

_served = {}
def served_versions(g, a):
    if (g, a) not in _served:
        try:
            x = urllib.request.urlopen(f"{REPO}/{g.replace('.', '/')}/{a}/maven-metadata.xml", timeout=60).read().decode()
            _served[(g, a)] = re.findall(r"<version>([^<]+)</version>", x)
        except Exception:
            _served[(g, a)] = []
    return _served[(g, a)]

class NotServed(Exception):
    pass

_pom = {}
def pom(g, a, v):
    key = (g, a, v)
    if key in _pom:
        return _pom[key]
    data = fetch(g, a, v)
    if data is None:
        raise NotServed((g, a, v))
    root = ET.fromstring(data)
    props = {}
    parent = root.find(NS + "parent")
    mgmt = {}
    if parent is not None:
        pp = pom(t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version"))
        props.update(pp["props"]); mgmt.update(pp["mgmt"])
        props["project.parent.version"] = t(parent, "version")
    pr = root.find(NS + "properties")
    if pr is not None:
        for c in pr:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    gg = t(root, "groupId") or (t(parent, "groupId") if parent is not None else g)
    vv = t(root, "version") or (t(parent, "version") if parent is not None else v)
    props.update({"project.groupId": gg, "project.version": vv, "pom.version": vv, "version": vv})
    def sub(s):
        for _ in range(5):
            if s is None or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
            if t(d, "scope") == "import" and t(d, "type") == "pom":
                mgmt.update(pom(dg, da, dv)["mgmt"])
            else:
                mgmt[(dg, da)] = dv
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            scope = t(d, "scope") or "compile"
            if scope in ("test", "provided", "system") or t(d, "optional") == "true":
                continue
            dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            dv = sub(t(d, "version")) or mgmt.get((dg, da))
            if dv is None:
                raise SystemExit(f"no version for {dg}:{da} in {g}:{a}:{v}")
            dv = dv.strip("[]()").split(",")[0] or dv.strip("[]()").split(",")[-1]
            ex = set()
            exs = d.find(NS + "exclusions")
            if exs is not None:
                for e in exs.findall(NS + "exclusion"):
                    ex.add((sub(t(e, "groupId")), sub(t(e, "artifactId"))))
            deps.append((dg, da, dv, scope, frozenset(ex), t(d, "classifier")))
    info = {"props": props, "mgmt": mgmt, "deps": deps, "packaging": t(root, "packaging") or "jar"}
    _pom[key] = info
    return info

def excluded(ex, g, a):
    return (g, a) in ex or (g, "*") in ex or ("*", "*") in ex

def main():
    roots, drop, force, align, warned = [], set(), {}, set(), set()
    for line in open(sys.argv[1]):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("!"):
            drop.add(tuple(line[1:].split(":")[:2]))
        elif line.startswith("~"):
            align.add(line[1:])
        elif line.startswith("="):
            g, a, v = line[1:].split(":")[:3]
            force[(g, a)] = v
        else:
            p = line.split(":")
            roots.append((p[0], p[1], p[2], p[3] if len(p) > 3 else "compile"))
    chosen = dict(force)
    for g, a, v, _ in roots:
        if (g, a) not in force:
            if (g, a) not in chosen or vkey(v) > vkey(chosen[(g, a)]):
                chosen[(g, a)] = v
    while True:
        try:
            requested, scope_of = walk(roots, chosen, drop)
        except NotServed as e:
            g, a, v = e.args[0]
            # the registry serves only some versions: take the lowest served one above
            up = sorted((x for x in served_versions(g, a) if vkey(x) > vkey(v) and not re.search(r"(alpha|beta|rc|dev)", x, re.I)), key=vkey)
            if not up:
                raise SystemExit(f"{g}:{a}:{v} is not served, nor any later release")
            print(f"note: {g}:{a}:{v} is not served; taking {up[0]}", file=sys.stderr)
            chosen[(g, a)] = up[0]
            continue
        changed = False
        for k, v in requested.items():
            if k in force:
                continue
            if k not in chosen or vkey(v) > vkey(chosen[k]):
                chosen[k] = v
                changed = True
        for grp in align:
            used = [k for k in scope_of if k[0] == grp and k not in force]
            if not used:
                continue
            top = max((chosen[k] for k in used), key=vkey)
            for k in used:
                if vkey(chosen[k]) < vkey(top):
                    if top in served_versions(*k):
                        chosen[k] = top
                        changed = True
                    elif k not in warned:
                        warned.add(k)
                        print(f"note: ~{grp}: {k[0]}:{k[1]} is not served at {top}; left at {chosen[k]}", file=sys.stderr)
        if not changed:
            break
    emit(scope_of, chosen)

def walk(roots, chosen, drop):
    if True:
        requested, scope_of, seen = {}, {}, set()
        stack = [(g, a, chosen[(g, a)], s, frozenset()) for g, a, v, s in roots]
        while stack:
            g, a, v, s, ex = stack.pop()
            if (g, a) in drop:
                continue
            v = chosen.get((g, a), v)
            # runtime beats test; compile beats runtime
            rank = {"compile": 0, "test": 2}
            if (g, a) not in scope_of or rank[s] < rank[scope_of[(g, a)]]:
                scope_of[(g, a)] = s
            elif (g, a, v, s, ex) in seen:
                continue
            if (g, a, v, s, ex) in seen:
                continue
            seen.add((g, a, v, s, ex))
            for dg, da, dv, ds_, dex, _cl in pom(g, a, v)["deps"]:
                if excluded(ex, dg, da) or (dg, da) in drop:
                    continue
                if (dg, da) not in requested or vkey(dv) > vkey(requested[(dg, da)]):
                    requested[(dg, da)] = dv
                # runtime-scoped POM dependencies go on the compile class path too: Kotlin
                # multiplatform roots (androidx.annotation:annotation 1.7+, ...) name their
                # -jvm/-android variant, which holds the classes, at runtime scope only
                ns = "test" if s == "test" else "compile"
                stack.append((dg, da, chosen.get((dg, da), dv), ns, ex | dex))
        return requested, scope_of

def emit(scope_of, chosen):
    out = []
    for (g, a), s in sorted(scope_of.items()):
        v = chosen[(g, a)]
        info = pom(g, a, v)
        pk = info["packaging"]
        if pk == "aar" or (pk != "pom" and not exists(g, a, v, "jar") and exists(g, a, v, "aar")):
            typ = "aar"
        elif pk == "pom" and not exists(g, a, v, "jar"):
            typ = "pom"
        else:
            typ = "jar"
        out.append((g, a, v, typ, s))
    lines = [f"    <!-- generated by tools/flatten-deps.py from {os.path.basename(sys.argv[1])}: {len(out)} artifacts -->"]
    for g, a, v, typ, s in out:
        if typ == "pom":
            lines.append(f"    <!-- {g}:{a}:{v} is a POM-only artifact: nothing to add -->")
            continue
        ty = f"<type>{typ}</type>" if typ != "jar" else ""
        sc = f"<scope>{s}</scope>" if s != "compile" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}"
                     f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    if len(sys.argv) > 2:
        pom_path = sys.argv[2]
        text = open(pom_path).read()
        b, e = "<!-- BEGIN flattened -->", "<!-- END flattened -->"
        i, j = text.index(b) + len(b), text.index(e)
        text = text[:i] + "\n" + "\n".join(lines) + "\n    " + text[j:]
        open(pom_path, "w").write(text)
    else:
        print("\n".join(lines))

main()
