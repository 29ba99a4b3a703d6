import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android steps, run by exec-maven-plugin with the JDK's single-file launcher.
 *
 *   unpack TARGET           (android-libs) unzip each AAR of TARGET/aars: classes.jar and libs/*.jar
 *                           into TARGET/classes, res/ into TARGET/aar-res/NAME/res, and list the
 *                           AARs' packages in TARGET/aar-res/packages.txt.
 *   sources ROOT OUT        (app) copy ROOT/src/main/java into OUT, less what ROOT/build-excludes.txt names.
 *   aapt ROOT TARGET        (app) run aapt over the app's res and the AARs' res: R.java for the app
 *                           and each library package into TARGET/generated-sources/r, the resource
 *                           table into TARGET/resources.ap_, and Robolectric's test_config.properties.
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack": unpack(Paths.get(args[1])); break;
            case "sources": sources(Paths.get(args[1]), Paths.get(args[2])); break;
            case "aapt": aapt(Paths.get(args[1]), Paths.get(args[2])); break;
            default: throw new IllegalArgumentException(args[0]);
        }
    }

    /** Packages whose R the first commit writes by hand: aapt must not write them again. */
    static final Set<String> OWN_R = Set.of("androidx.cardview", "com.dralatro.auth");
    /** Packages of the project whose R aapt writes beside the app's. */
    static final List<String> PROJECT_PACKAGES = List.of("com.dralatro.rbmanager", "com.dralatro.aliyunplayerlib", "org.litepal");

    static void unpack(Path target) throws IOException {
        Path classes = target.resolve("classes");
        Path resRoot = target.resolve("aar-res");
        Files.createDirectories(classes);
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            boolean hasRes = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classes); }
                    } else if (n.startsWith("res/")) {
                        hasRes = true;
                        Path out = resRoot.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            // aapt v1 wants <item type="id"> where newer AARs write <id>.
                            String xml = new String(data, "UTF-8")
                                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                            data = xml.getBytes("UTF-8");
                        }
                        Files.write(out, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher mt = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (mt.find()) pkg = mt.group(1);
                    }
                }
            }
            if (hasRes && pkg != null) packages.add(name + " " + pkg);
        }
        Files.createDirectories(resRoot);
        Files.write(resRoot.resolve("packages.txt"), packages);
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Kotlin finds top-level functions (core-ktx's extensions) through META-INF/*.kotlin_module.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                    && !n.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(n).normalize();
            if (!out.startsWith(classes)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Lines of build-excludes.txt: a path under src/main/java, a folder ending in '/', '#' comments. */
    static void sources(Path root, Path out) throws IOException {
        Path src = root.resolve("src/main/java");
        List<String> excludes = new ArrayList<>();
        for (String line : Files.readAllLines(root.resolve("build-excludes.txt"))) {
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) excludes.add(line);
        }
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                boolean skip = false;
                for (String ex : excludes) {
                    if (ex.endsWith("/") ? rel.startsWith(ex) : rel.equals(ex)) { skip = true; break; }
                }
                if (skip) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest);
            }
        }
    }

    static void aapt(Path root, Path target) throws Exception {
        Path libs = root.resolve("android-libs/target/aar-res");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                "-J", gen.toString(),
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", root.resolve("src/main/res").toString()));
        Set<String> extra = new LinkedHashSet<>(PROJECT_PACKAGES);
        for (String line : Files.readAllLines(libs.resolve("packages.txt"))) {
            String[] parts = line.split(" ");
            cmd.add("-S");
            cmd.add(libs.resolve(parts[0]).resolve("res").toString());
            if (!OWN_R.contains(parts[1])) extra.add(parts[1]);
        }
        Path assets = root.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "--auto-add-overlay", "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", extra)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", root.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_merged_resources", root.resolve("src/main/res").toString());
        props.setProperty("android_merged_assets", assets.toString());
        props.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        props.setProperty("android_custom_package", "com.dralatro.smartwatch");
        try (Writer w = Files.newBufferedWriter(config)) { props.store(w, "written by build-tools/AndroidBuild.java"); }
    }
}
