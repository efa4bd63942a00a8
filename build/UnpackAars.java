import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks Android AARs for a plain Maven build. Run as a single-file source program:
 *
 * <pre>java UnpackAars.java RES_OUT AAR_DIR=CLASSES_OUT [AAR_DIR=CLASSES_OUT ...]</pre>
 *
 * For every *.aar in each AAR_DIR it extracts classes.jar and libs/*.jar into that CLASSES_OUT (so
 * the classes are on javac's and surefire's class path). It also extracts each AAR's res/ folder to
 * RES_OUT/NAME/res and writes RES_OUT/aapt.properties with two properties for aapt v1:
 * aar.res.args ("-S dir -S dir ...") and aar.packages (the AARs' manifest packages, ':'-joined, for
 * --extra-packages, which makes aapt write an R.java for each library package).
 *
 * Four rewrites let Debian's aapt (v1) read resources written for aapt2:
 * {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}, a format is dropped from
 * {@code <attr name="android:...">} inside declare-styleable (aapt v1 takes it as a redefinition),
 * android:lStar (API 31), which Debian's framework-res.apk (API 29) lacks, is dropped, and a layout's
 * {@code @id/} reference to an id declared further down becomes {@code @+id/} (aapt v1 wants it declared first).
 */
public class UnpackAars {
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
            "<attr\\s+(?:format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\")\\s*/>");

    public static void main(String[] args) throws IOException {
        Path resOut = Paths.get(args[0]);
        int aars = 0, files = 0;
        List<String> resArgs = new ArrayList<>();
        TreeMap<String, String> packages = new TreeMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            Path in = Paths.get(pair[0]);
            Path classesOut = Paths.get(pair[1]);
            Files.createDirectories(classesOut);
            List<Path> aarFiles = new ArrayList<>();
            if (Files.isDirectory(in)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(in, "*.aar")) {
                    ds.forEach(aarFiles::add);
                }
            }
            Collections.sort(aarFiles);
            for (Path aar : aarFiles) {
                aars++;
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                boolean hasRes = false;
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                                files += extract(jar, classesOut);
                            }
                        } else if (n.equals("AndroidManifest.xml")) {
                            String manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                            Matcher m = PACKAGE.matcher(manifest);
                            if (m.find()) {
                                packages.put(m.group(1), name);
                            }
                        } else if (n.startsWith("res/") && !e.isDirectory()) {
                            hasRes = true;
                            Path target = safe(resOut.resolve(name), n);
                            Files.createDirectories(target.getParent());
                            byte[] bytes = zip.getInputStream(e).readAllBytes();
                            if (n.endsWith(".xml") && (n.startsWith("res/values") || n.startsWith("res/color"))) {
                                bytes = patchValues(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                            } else if (n.endsWith(".xml") && n.startsWith("res/layout")) {
                                bytes = new String(bytes, StandardCharsets.UTF_8).replace("\"@id/", "\"@+id/").getBytes(StandardCharsets.UTF_8);
                            }
                            Files.write(target, bytes);
                        }
                    }
                }
                if (hasRes) {
                    resArgs.add("-S " + resOut.resolve(name).resolve("res").toAbsolutePath());
                }
            }
        }
        {
            Files.createDirectories(resOut);
            String props = "aar.res.args=" + String.join(" ", resArgs).replace("\\", "/") + "\n"
                    + "aar.packages=" + String.join(":", packages.keySet()) + "\n";
            Files.write(resOut.resolve("aapt.properties"), props.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("UnpackAars: " + aars + " AARs, " + files + " class-path files; "
                + resArgs.size() + " res folders, " + packages.size() + " packages -> " + resOut);
    }

    static String patchValues(String s) {
        s = s.replaceAll("\\s*android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        Matcher m = ANDROID_ATTR_FORMAT.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String attr = m.group(1) != null ? m.group(1) : m.group(2);
            m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"" + attr + "\"/>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static Path safe(Path base, String name) throws IOException {
        Path target = base.resolve(name).normalize();
        if (!target.startsWith(base)) {
            throw new IOException("bad entry " + name);
        }
        return target;
    }

    private static int extract(ZipInputStream jar, Path out) throws IOException {
        int n = 0;
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.startsWith("META-INF/")) {
                continue;
            }
            Path target = safe(out, name);
            Files.createDirectories(target.getParent());
            Files.copy((InputStream) jar, target, StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        return n;
    }
}
