// Android resource step of the Maven build (no Android Gradle plugin, no Android SDK).
// Run by exec-maven-plugin in phase generate-sources as
//   java tools/AndroidResources.java <basedir> <target dir> <app package> <framework apk|jar> [extra R packages]
// (a single-file Java program: the JDK runs it from source, nothing to build).
//
//  1. unzips every .aar that maven-dependency-plugin copied to target/aar-files into
//     target/aar/..., and puts the classes of each (classes.jar, libs/*.jar) into
//     target/classes, so kotlinc, javac and Surefire all see them; AARs found only in
//     target/aar-files-test (test scope) go to target/test-classes instead;
//  2. stages the app's res/ and every AAR's res/ under target/android/res/NN-name/,
//     rewriting what Debian's aapt (v1, Android 10) cannot read in AARs made for aapt2:
//     <id name=".."/>, <macro> (inlined), <dimen>30%</dimen>, an attribute listed twice
//     or android:attr re-declared with a format in a <declare-styleable>, forward
//     references "@id/x" (made "@+id/x"), and the res/navigation folder (moved to
//     res/xml; R.navigation.x is then written with the id of R.xml.x);
//  3. merges the libraries' manifests into the app's (permissions, components,
//     meta-data; ${applicationId}) -> target/android/AndroidManifest.xml, and their
//     assets -> target/android/assets;
//  4. runs aapt once over all of it -> target/android/resources.ap_ (the compiled
//     resource table Robolectric loads) and target/android/R.txt; from R.txt writes the
//     app's R (every symbol) and one R per library package (the symbols of that AAR's
//     own R.txt, same values) into target/generated-sources/aapt; plus a full copy of the
//     app's R in each of the comma-separated extra packages (like aapt --extra-packages).
// Skips 2-4 when target/android/resources.ap_ is newer than every input.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
  static Path base, target, out, gen, classes, aarFiles, aarDir;
  static String appPackage;

  public static void main(String[] a) throws Exception {
    base = Paths.get(a[0]).toAbsolutePath();
    target = Paths.get(a[1]).toAbsolutePath();
    appPackage = a[2];
    Path framework = Paths.get(a[3]);
    List<String> extraPackages = a.length > 4 && !a[4].isBlank()
        ? Arrays.stream(a[4].split("[,:\\s]+")).filter(x -> !x.isEmpty()).collect(Collectors.toList()) : List.of();
    String aapt = System.getenv().getOrDefault("AAPT", "aapt");
    out = target.resolve("android");
    gen = target.resolve("generated-sources/aapt");
    classes = target.resolve("classes");
    aarFiles = target.resolve("aar-files");
    aarDir = target.resolve("aar");
    Files.createDirectories(out);
    Files.createDirectories(classes);
    if (!Files.isRegularFile(framework))
      fail("framework resources not found: " + framework + " (apt-get install android-framework-res)");

    // 1. unzip AARs, library classes into target/classes
    List<Path> aars = new ArrayList<>();
    if (Files.isDirectory(aarFiles)) {
      try (Stream<Path> s = Files.walk(aarFiles)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
          String rel = aarFiles.relativize(f).toString();
          Path d = aarDir.resolve(rel.substring(0, rel.length() - 4));
          Path stamp = d.resolve(".unzipped");
          if (!Files.exists(stamp) || newer(f, stamp)) {
            deleteTree(d);
            unzip(f, d, n -> true);
            unzipClasses(d);
            Files.writeString(stamp, "");
          } else if (!Files.exists(classes.resolve(".aar-classes"))) {  // target/classes was cleaned
            unzipClasses(d);
          }
          aars.add(d);
        }
      }
    }
    Files.writeString(classes.resolve(".aar-classes"), "");
    // test-only AARs: classes only, into target/test-classes
    Path testAars = target.resolve("aar-files-test");
    if (Files.isDirectory(testAars)) {
      Path testClasses = target.resolve("test-classes");
      Path stamp = testClasses.resolve(".aar-classes");
      try (Stream<Path> s = Files.walk(testAars)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
          if (Files.exists(aarFiles.resolve(testAars.relativize(f).toString()))) continue;  // not test-only
          if (Files.exists(stamp) && !newer(f, stamp)) continue;
          Path d = target.resolve("aar-test").resolve(testAars.relativize(f).toString().replaceAll("\\.aar$", ""));
          deleteTree(d);
          unzip(f, d, n -> n.equals("classes.jar") || n.startsWith("libs/"));
          unzipClasses(d, testClasses);
        }
      }
      Files.createDirectories(testClasses);
      Files.writeString(stamp, "");
    }

    // up to date?
    Path apk = out.resolve("resources.ap_");
    Path argsFile = out.resolve("last-args.txt");
    String argsNow = String.join("\n", a);
    boolean sameArgs = Files.exists(argsFile) && Files.readString(argsFile).equals(argsNow);
    List<Path> inputs = new ArrayList<>(List.of(base.resolve("src/main/res"), base.resolve("src/main/assets"),
        base.resolve("src/main/AndroidManifest.xml"), aarFiles, framework, base.resolve("tools/AndroidResources.java")));
    if (sameArgs && Files.exists(apk) && Files.isDirectory(gen) && !anyNewer(inputs, Files.getLastModifiedTime(apk))) {
      System.out.println("android resources: up to date");
      return;
    }

    // 2. stage resources
    Path stage = out.resolve("res");
    deleteTree(stage);
    Map<String, String> macros = new LinkedHashMap<>();
    List<Path> resDirs = new ArrayList<>();
    Set<String> navNames = new TreeSet<>();
    Path appRes = base.resolve("src/main/res");
    if (Files.isDirectory(appRes)) {
      Path s = stage.resolve("00-app");
      stageRes(appRes, s, macros, navNames);
      resDirs.add(s);
    }
    int i = 1;
    for (Path d : aars) {  // priority: the app's res first, then the AARs (aapt v1: the first -S wins)
      Path r = d.resolve("res");
      boolean nonEmpty;
      try (Stream<Path> l = Files.isDirectory(r) ? Files.list(r) : Stream.empty()) { nonEmpty = l.findAny().isPresent(); }
      if (nonEmpty) {
        Path s = stage.resolve(String.format("%02d-%s", i++, d.getFileName()));
        stageRes(r, s, macros, navNames);
        resDirs.add(s);
      }
    }
    if (!macros.isEmpty()) inlineMacros(stage, macros);

    // 3. manifest (the app's, with the libraries' components, permissions and meta-data merged in) and assets
    Path manifest = out.resolve("AndroidManifest.xml");
    mergeManifests(base.resolve("src/main/AndroidManifest.xml"), aars, manifest);
    Path assets = out.resolve("assets");
    deleteTree(assets);
    Files.createDirectories(assets);
    for (Path d : aars) copyTree(d.resolve("assets"), assets);
    copyTree(base.resolve("src/main/assets"), assets);

    // 4. aapt
    deleteTree(gen);
    Files.createDirectories(gen);
    Path aaptJava = out.resolve("aapt-r");
    deleteTree(aaptJava);
    Files.createDirectories(aaptJava);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    cmd.addAll(List.of("-A", assets.toString(), "-J", aaptJava.toString(), "--output-text-symbols", out.toString(),
        "-F", apk.toString()));
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      fail("cannot run " + aapt + " (apt-get install aapt android-framework-res): " + e.getMessage());
      return;
    }
    if (p.waitFor() != 0) {
      Files.deleteIfExists(apk);
      fail("aapt failed (command in " + out.resolve("aapt-command.txt") + ")");
    }
    // R classes: the app's with every symbol, each library's with the symbols of its own R.txt
    Map<String, Map<String, String>> symbols = readSymbols(out.resolve("R.txt"));
    if (!navNames.isEmpty()) {
      Map<String, String> nav = new LinkedHashMap<>();
      for (String n : navNames) {
        String v = symbols.getOrDefault("xml", Map.of()).get("int " + n);
        if (v == null) fail("R.xml." + n + " missing");
        nav.put("int " + n, v);
      }
      symbols.put("navigation", nav);  // R.navigation.x == R.xml.x (aapt v1 has no navigation type)
    }
    writeR(appPackage, symbols, null);
    for (String x : extraPackages) writeR(x, symbols, null);
    Map<String, Set<String>> libWanted = new TreeMap<>();
    for (Path d : aars) {
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      if (pkg == null || pkg.equals(appPackage)) continue;
      Set<String> w = libWanted.computeIfAbsent(pkg, k -> new HashSet<>());
      Path rtxt = d.resolve("R.txt");
      if (Files.exists(rtxt)) for (Map.Entry<String, Map<String, String>> e : readSymbols(rtxt).entrySet())
        for (String k : e.getValue().keySet()) w.add(e.getKey() + " " + k);
    }
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : libWanted.entrySet()) missing += writeR(e.getKey(), symbols, e.getValue());
    if (missing > 0) System.out.println("android resources: " + missing + " library R.txt symbols not in the app's R.txt (left out)");
    long rFiles;
    try (Stream<Path> s = Files.walk(gen)) { rFiles = s.filter(x -> x.endsWith("R.java")).count(); }
    Files.writeString(argsFile, argsNow);
    System.out.println("android resources: " + aars.size() + " AARs, " + resDirs.size() + " res folders, "
        + rFiles + " R.java, " + apk);
  }

  // ---------------------------------------------------------------- staging

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ID_TAG2 = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>([^<]*)</id>");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  static final Pattern ATTR = Pattern.compile("\\s*<attr\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);

  static void stageRes(Path from, Path to, Map<String, String> macros, Set<String> navNames) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = from.relativize(f);
        String dir = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
        if (dir.equals("navigation") || dir.startsWith("navigation-")) {
          // aapt v1 knows no 'navigation' type: a navigation graph is an XML resource
          dir = "xml" + dir.substring("navigation".length());
          if (navNames != null) navNames.add(stripExt(rel.getFileName().toString()));
          rel = Paths.get(dir).resolve(rel.subpath(1, rel.getNameCount()));
        }
        Path t = to.resolve(rel);
        Files.createDirectories(t.getParent());
        if (Files.exists(t)) fail("resource clash after moving navigation/ to xml/: " + t);
        if (f.toString().endsWith(".xml")) {
          String x = Files.readString(f, StandardCharsets.UTF_8);
          String y = x;
          if (dir.equals("values") || dir.startsWith("values-")) y = fixValues(y, macros);
          y = y.replace("@navigation/", "@xml/");
          // aapt v1 resolves @id/x only once x exists; aapt2 takes forward references
          if (!(dir.equals("values") || dir.startsWith("values-"))) y = y.replace("\"@id/", "\"@+id/");
          if (!y.equals(x)) { Files.writeString(t, y, StandardCharsets.UTF_8); continue; }
        }
        Files.copy(f, t);
      }
    }
  }

  static String fixValues(String x, Map<String, String> macros) {
    // <id name="a"/>  ->  <item type="id" name="a"/>
    x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
    x = ID_TAG2.matcher(x).replaceAll("<item type=\"id\" name=\"$1\">$2</item>");
    // <dimen name="a">30%</dimen>: aapt v1 takes a fraction only as <item format="fraction">
    x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // <macro name="m">value</macro>: remembered, removed, inlined later
    Matcher m = MACRO.matcher(x);
    if (m.find()) {
      StringBuilder sb = new StringBuilder();
      m.reset();
      while (m.find()) {
        macros.put(m.group(1), m.group(2).trim());
        m.appendReplacement(sb, "");
      }
      m.appendTail(sb);
      x = sb.toString();
    }
    // the same attribute twice in one <declare-styleable>: aapt v1 refuses it
    Matcher s = STYLEABLE.matcher(x);
    StringBuilder sb = new StringBuilder();
    while (s.find()) {
      Set<String> seen = new HashSet<>();
      Matcher am = ATTR.matcher(s.group(2));
      StringBuilder body = new StringBuilder();
      while (am.find()) {
        String name = am.group(2), el = am.group();
        if (!seen.add(name)) el = "";                       // listed twice
        else if (name.startsWith("android:"))               // a framework attr re-declared with a format
          el = el.replaceFirst("\\s+format=\"[^\"]*\"", "");
        am.appendReplacement(body, Matcher.quoteReplacement(el));
      }
      am.appendTail(body);
      s.appendReplacement(sb, Matcher.quoteReplacement(s.group(1) + body + s.group(3)));
    }
    s.appendTail(sb);
    return sb.toString();
  }

  static void inlineMacros(Path stage, Map<String, String> macros) throws IOException {
    // a macro may name another macro
    for (int round = 0; round < 5; round++)
      for (Map.Entry<String, String> e : macros.entrySet())
        if (e.getValue().startsWith("@macro/")) e.setValue(macros.getOrDefault(e.getValue().substring(7), e.getValue()));
    Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    try (Stream<Path> s = Files.walk(stage)) {
      for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String x = Files.readString(f, StandardCharsets.UTF_8);
        if (!x.contains("@macro/")) continue;
        Matcher m = ref.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          if (v == null) fail("unknown macro @macro/" + m.group(1) + " in " + f);
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        Files.writeString(f, sb.toString(), StandardCharsets.UTF_8);
      }
    }
  }

  /** R.txt: "int attr foo 0x7f010001" / "int[] styleable Foo { 0x.., 0x.. }" -> type -> ("int foo" -> value). */
  static Map<String, Map<String, String>> readSymbols(Path rtxt) throws IOException {
    Map<String, Map<String, String>> m = new TreeMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] p = line.trim().split(" ", 4);
      if (p.length < 4) continue;
      m.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put(p[0] + " " + p[2], p[3]);
    }
    return m;
  }

  /** Writes package.R with the symbols (all, or those named in wanted as "type int name"); returns how many were missing. */
  static int writeR(String pkg, Map<String, Map<String, String>> symbols, Set<String> wanted) throws IOException {
    int missing = 0;
    StringBuilder b = new StringBuilder("/* generated by tools/AndroidResources.java from aapt's R.txt */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    Set<String> found = new HashSet<>();
    for (Map.Entry<String, Map<String, String>> t : symbols.entrySet()) {
      StringBuilder c = new StringBuilder();
      for (Map.Entry<String, String> e : t.getValue().entrySet()) {
        if (wanted != null && !wanted.contains(t.getKey() + " " + e.getKey())) continue;
        found.add(t.getKey() + " " + e.getKey());
        String[] kn = e.getKey().split(" ");
        String v = e.getValue();
        c.append("    public static final ").append(kn[0]).append(' ').append(kn[1]).append(" = ")
            .append(kn[0].equals("int[]") ? v.replace("{ ", "{").replace(" }", "}") : v).append(";\n");
      }
      if (c.length() > 0) b.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
          .append(t.getKey()).append("() {}\n").append(c).append("  }\n");
    }
    b.append("}\n");
    if (wanted != null) for (String w : wanted) if (!found.contains(w)) missing++;
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, b.toString());
    return missing;
  }

  // ---------------------------------------------------------------- manifest merge (a small part of what AGP's merger does)

  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

  static void mergeManifests(Path appManifest, List<Path> aars, Path to) throws Exception {
    javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    org.w3c.dom.Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    org.w3c.dom.Element root = app.getDocumentElement();
    org.w3c.dom.Element appEl = child(root, "application");
    if (appEl == null) { appEl = app.createElement("application"); root.appendChild(appEl); }
    for (Path d : aars) {
      Path m = d.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      org.w3c.dom.Element lib = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
      for (org.w3c.dom.Element e : children(lib))
        if (Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature").contains(e.getTagName()))
          mergeChild(root, e, appEl);
      org.w3c.dom.Element libApp = child(lib, "application");
      if (libApp != null) for (org.w3c.dom.Element e : children(libApp)) mergeChild(appEl, e, null);
    }
    javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
    StringWriter w = new StringWriter();
    t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(w));
    Files.writeString(to, w.toString().replace("${applicationId}", appPackage));
  }

  /** Adds e (from a library) under parent unless an element with the same tag and android:name is there; then merges their children. */
  static void mergeChild(org.w3c.dom.Element parent, org.w3c.dom.Element e, org.w3c.dom.Element before) {
    String name = e.getAttributeNS(ANDROID_NS, "name");
    for (org.w3c.dom.Element have : children(parent)) {
      if (have.getTagName().equals(e.getTagName()) && !name.isEmpty() && name.equals(have.getAttributeNS(ANDROID_NS, "name"))) {
        for (org.w3c.dom.Element c : children(e)) if (c.getTagName().equals("meta-data")) mergeChild(have, c, null);
        return;
      }
    }
    org.w3c.dom.Node n = parent.getOwnerDocument().importNode(e, true);
    if (before != null && before.getParentNode() == parent) parent.insertBefore(n, before); else parent.appendChild(n);
  }

  static org.w3c.dom.Element child(org.w3c.dom.Element p, String tag) {
    for (org.w3c.dom.Element e : children(p)) if (e.getTagName().equals(tag)) return e;
    return null;
  }

  static List<org.w3c.dom.Element> children(org.w3c.dom.Element p) {
    List<org.w3c.dom.Element> l = new ArrayList<>();
    for (org.w3c.dom.Node n = p.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element) l.add((org.w3c.dom.Element) n);
    return l;
  }

  // ---------------------------------------------------------------- helpers

  static void unzipClasses(Path aar) throws IOException { unzipClasses(aar, classes); }

  static void unzipClasses(Path aar, Path classes) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
    Path libs = aar.resolve("libs");
    if (Files.isDirectory(libs))
      try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path j : jars)
      unzip(j, classes, n -> !(n.equals("module-info.class") || n.startsWith("META-INF/versions/")
          || n.equals("META-INF/MANIFEST.MF") || n.equals("META-INF/services/javax.annotation.processing.Processor")
          || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")));
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || !keep.test(n)) continue;
        Path t = to.resolve(n).normalize();
        if (!t.startsWith(to)) throw new IOException("bad entry " + n + " in " + zip);
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static boolean newer(Path a, Path b) throws IOException {
    return Files.getLastModifiedTime(a).compareTo(Files.getLastModifiedTime(b)) > 0;
  }

  static boolean anyNewer(List<Path> roots, FileTime t) throws IOException {
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        if (s.anyMatch(p -> { try { return Files.getLastModifiedTime(p).compareTo(t) > 0; } catch (IOException e) { return true; } }))
          return true;
      }
    }
    return false;
  }

  static String stripExt(String n) { int i = n.indexOf('.'); return i < 0 ? n : n.substring(0, i); }

  static void fail(String msg) { System.err.println("android resources: " + msg); System.exit(1); }
}
