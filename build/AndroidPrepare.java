/*
 * Build step, run by exec-maven-plugin at generate-sources (pom.xml): the Android part of the build that Maven can't do.
 * It unpacks the AARs that maven-dependency-plugin copied to target/aar (target/test-aar for the tests): their classes
 * go to target/classes (target/test-classes), their res/ and assets/ to target/aar-res/<name>/. Then Debian's aapt
 * compiles src/main/res with theirs into target/resources.ap_ and writes the R of the app package and of the own
 * packages named in the argument; every AAR package gets an R with its own names (its R.txt) and the app's values.
 * Last it writes the file from which Robolectric reads the manifest and the compiled resources.
 * AAR classes that a stand-in of the same name in stubs/libs replaces are left out.
 */

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * All steps run in one pass of main and use fixed paths relative to the working directory, so the
 * step has to start from the project root; nothing is cleaned first, and later runs reuse what
 * earlier runs unpacked.
 */
public class AndroidPrepare {
    static final Path TARGET = Paths.get("target");
    static final Path MANIFEST = Paths.get("src/main/AndroidManifest.xml");
    static final Path STUBS = Paths.get("stubs/libs");
    /**
     * Passed to aapt with -I so that android: attributes and framework resources resolve while the
     * app and AAR resources compile.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Matches a whole <attr ...> start tag whose name attribute begins with android:, so that
     * forAapt1 strips format from such tags only.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr [^>]*name=\"android:[^>]*>");
    /**
     * Takes the first package="..." found anywhere in the text, not only on the manifest tag.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // A colon-separated list handed to aapt as --extra-packages; with no argument it is empty
        // and the flag is left off.
        String ownPackages = args.length > 0 ? args[0] : "";
        Path aarRes = TARGET.resolve("aar-res");
        List<Path> resDirs = new ArrayList<>();
        // Keyed by package, a space, then the unpack folder, so two AARs with one package both
        // stay in the map and iteration runs in package order.
        Map<String, Path> symbols = new TreeMap<>();
        Path assets = TARGET.resolve("assets");
        // App assets are copied before any AAR's and copyTree replaces existing files, so an AAR
        // asset with the same relative path overwrites the app's copy, and among AARs the one
        // later in sorted order wins.
        copyTree(Paths.get("src/main/assets"), assets);
        for (Path aar : list(TARGET.resolve("aar"))) {
            // For example target/aar/foo-1.2.aar unpacks to target/aar-res/foo-1.2.
            Path dir = aarRes.resolve(aar.getFileName().toString().replace(".aar", ""));
            unpack(aar, dir, TARGET.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            copyTree(dir.resolve("assets"), assets);
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            // Only AARs that have both a manifest with a package and an R.txt get a library R
            // later.
            if (pkg != null && Files.isRegularFile(dir.resolve("R.txt"))) symbols.put(pkg + " " + dir, dir.resolve("R.txt"));
        }
        for (Path aar : list(TARGET.resolve("test-aar"))) {
            // An AAR already in target/aar has its classes in target/classes, which the tests also
            // see, so it is not unpacked twice; test AARs add classes only, never resources,
            // assets or an R.
            if (!Files.exists(TARGET.resolve("aar").resolve(aar.getFileName())))
                unpack(aar, aarRes.resolve("test-" + aar.getFileName()), TARGET.resolve("test-classes"));
        }

        Path gen = TARGET.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m puts R.java under package folders in gen, --auto-add-overlay lets later -S folders
        // add resources the first one does not define, and --output-text-symbols writes
        // target/R.txt, which writeLibraryRs reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", MANIFEST.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", TARGET.resolve("resources.ap_").toString(), "--output-text-symbols", TARGET.toString()));
        // src/main/res goes first because aapt gives the first -S folder that defines a resource
        // precedence, so app values override AAR values of the same name.
        if (Files.isDirectory(Paths.get("src/main/res"))) cmd.addAll(List.of("-S", "src/main/res"));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        if (!ownPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", ownPackages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's output in the build log; a nonzero exit stops the build before any
        // library R or test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        String appPackage = packageOf(MANIFEST);
        // The app package and the extra packages already got an R from aapt in gen, so
        // writeLibraryRs skips them instead of overwriting that R.
        writeLibraryRs(gen, Files.readAllLines(TARGET.resolve("R.txt")), symbols, appPackage + ":" + ownPackages);

        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + MANIFEST.toAbsolutePath() + "\n"
                + "android_resource_apk=" + TARGET.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Only .aar files, sorted by path so that the -S order and asset overwrites are the same on
     * every run; a missing folder gives an empty list.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Unzips an AAR once: classes.jar and libs/*.jar into classes (without R), the rest into dir. */
    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        // The marker is created only after the whole archive is read, so a run that fails midway
        // unpacks again next time; deleting the folder forces a fresh unpack.
        Path done = dir.resolve(".done");
        if (Files.exists(done)) return;
        Files.createDirectories(dir);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // unjar reads the nested jar straight from the current entry of the outer
                    // stream and leaves its wrapper open, since closing it would also close the
                    // AAR stream.
                    unjar(zip, classes);
                } else if (name.startsWith("res/") || name.startsWith("assets/")
                        || name.equals("AndroidManifest.xml") || name.equals("R.txt")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    // Resource XML is read as UTF-8 and passed through forAapt1; other files,
                    // including R.txt and the manifest, are copied byte for byte.
                    if (name.startsWith("res/") && name.endsWith(".xml")) {
                        Files.writeString(out, forAapt1(new String(zip.readAllBytes(), StandardCharsets.UTF_8)));
                    } else {
                        // Files.copy reads only to the end of the current entry, because
                        // ZipInputStream reports end of stream there.
                        Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        Files.createFile(done);
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            String base = name.substring(name.lastIndexOf('/') + 1);
            // R classes are dropped because main generates each library R with the app's ids;
            // META-INF entries and non-class files are skipped as well.
            if (e.isDirectory() || !name.endsWith(".class") || name.startsWith("META-INF/")
                    || base.equals("R.class") || base.startsWith("R$") || replacedByStandIn(name)) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.write(out, jetify(jar.readAllBytes()));
        }
    }

    /** Support-library names in a class file and their AndroidX names, as Jetifier maps them. */
    static final String[][] JETIFIER = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

    /** Some served AARs (SmartRefreshLayout 2.x) still name the support library: rewrite their constant pool. */
    static byte[] jetify(byte[] c) {
        // Quick check on the raw bytes: a class whose bytes contain no support-library text
        // anywhere is returned unchanged.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(c.length + 256);
        // Copies the magic number and the two version fields (8 bytes) plus the two-byte constant
        // pool count that is read from offsets 8 and 9.
        out.write(c, 0, 10);
        int count = ((c[8] & 0xff) << 8) | (c[9] & 0xff), i = 10;
        // Pool indexes run from 1 to count minus 1; i is the read offset in c, while out grows as
        // rewritten entries are appended.
        for (int entry = 1; entry < count; entry++) {
            int tag = c[i] & 0xff, size;
            if (tag == 1) {
                int length = ((c[i + 1] & 0xff) << 8) | (c[i + 2] & 0xff);
                // ISO-8859-1 maps each byte to one char and back, so multi-byte sequences of the
                // class file's modified UTF-8 survive untouched while the ASCII names are
                // replaced.
                String text = new String(c, i + 3, length, StandardCharsets.ISO_8859_1);
                // Row order matters: android/support/v4/view/ViewPager is matched before the
                // general v4/view/ row and becomes androidx/viewpager/widget/ViewPager. An entry
                // android/support/annotation/NonNull of 34 bytes becomes
                // androidx/annotation/NonNull of 27 bytes, and the new length is written in front.
                for (String[] m : JETIFIER) text = text.replace(m[0], m[1]);
                byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
                out.write(1);
                out.write(bytes.length >> 8);
                out.write(bytes.length & 0xff);
                out.write(bytes, 0, bytes.length);
                i += 3 + length;
                continue;
            }
            // Sizes include the tag byte: 9 for Long and Double, 3 for one-index entries (Class,
            // String, MethodType, Module, Package), 4 for MethodHandle, and 5 for every other tag.
            size = tag == 5 || tag == 6 ? 9 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 3
                    : tag == 15 ? 4 : 5;
            // Long and Double occupy two pool slots, so the index skips one.
            if (tag == 5 || tag == 6) entry++;
            out.write(c, i, size);
            i += size;
        }
        // Everything after the pool is copied as is; it refers to pool entries by index, and the
        // rewrite keeps every entry at its index.
        out.write(c, i, c.length - i);
        return out.toByteArray();
    }

    /** A class (or a nested class of one) that a stand-in of the same name in stubs/libs replaces. */
    static boolean replacedByStandIn(String classFile) {
        String name = classFile.substring(0, classFile.length() - ".class".length());
        // Looks for '$' only after the last slash: a/b/Foo$Bar.class gives a/b/Foo, so
        // stubs/libs/a/b/Foo.java also drops the nested class.
        int nested = name.indexOf('$', name.lastIndexOf('/') + 1);
        return Files.exists(STUBS.resolve((nested < 0 ? name : name.substring(0, nested)) + ".java"));
    }

    /** Three things newer AARs write that aapt 1 rejects. */
    static String forAapt1(String xml) {
        // First rewrite: <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        Matcher m = ANDROID_ATTR.matcher(xml);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(m.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
        xml = m.appendTail(b).toString();
        // Third: every attribute value starting "@id/ becomes "@+id/, so the id is declared where
        // it is used.
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk yields a folder before its contents, so each parent folder exists by the
            // time a file is copied into it.
            for (Path f : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(out);
                else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The R of each library package: the names of its R.txt with the values aapt gave them in the app. */
    static void writeLibraryRs(Path gen, List<String> appSymbols, Map<String, Path> libraries, String skip)
            throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : appSymbols) {
            // R.txt lines read like int string app_name 0x7f010000 or int[] styleable Foo {
            // 0x7f010001, 0x7f010002 }; the first is stored under "string app_name" as "int
            // app_name = 0x7f010000".
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[2] + " = " + f[3]);
        }
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            String pkg = lib.getKey().split(" ")[0];
            // Colons on both sides make only whole names match: with skip a.b:c.d, a.b is skipped
            // but a.bc is not.
            if ((":" + skip + ":").contains(":" + pkg + ":")) continue;
            // Created before the names are read, so a package none of whose names exist in the app
            // still gets an R with no nested classes.
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] f = line.split(" ", 4);
                // Names missing from the app's R.txt are dropped; the TreeSet sorts the fields and
                // removes duplicates when several AARs share a package.
                String v = f.length == 4 ? values.get(f[1] + " " + f[2]) : null;
                if (v != null) types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(v);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : e.getValue().entrySet()) {
                b.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue()) {
                    b.append("        public static final ")
                            .append(field.replace("{", "{ ").replace("int[] ", "int[] ")).append(";\n");
                }
                b.append("    }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b.append("}\n").toString());
        }
    }
}
