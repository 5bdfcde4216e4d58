// Stand-in for ARouter's launcher (com.alibaba.android.arouter): without its annotation processor
// and dex scan, init finds the @Route classes among the app's own class files.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ARouter {

    /** The app's packages whose classes may carry @Route. */
    private static final String[] PACKAGES = {"com/midatro", "com/library"};
    private static final String ROUTE_DESCRIPTOR = "L" + Route.class.getName().replace('.', '/') + ";";

    private static final ARouter INSTANCE = new ARouter();
    private static Application sApplication;
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    public static synchronized void init(Application application) {
        sApplication = application;
        ROUTES.clear();
        ClassLoader loader = ARouter.class.getClassLoader();
        try {
            for (String pkg : PACKAGES) {
                for (URL url : Collections.list(loader.getResources(pkg))) {
                    for (String name : classFiles(url, pkg)) {
                        Class<?> cls = Class.forName(name.replace('/', '.'), false, loader);
                        Route route = cls.getAnnotation(Route.class);
                        if (route != null) {
                            ROUTES.put(route.path(), cls);
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read the routes", e);
        }
    }

    /**
     * getInstance works even before init in this stub, unlike ARouter, which throws an
     * InitException until init has run.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * An empty path still builds a Postcard here, unlike ARouter, which throws a HandlerException
     * for it.
     */
    public Postcard build(String path) {
        synchronized (ARouter.class) {
            return new Postcard(path, ROUTES.get(path), sApplication);
        }
    }

    /**
     * The class names (slashed, without ".class") under pkg at url, a directory or a jar, whose
     * class file names the @Route annotation.
     */
    private static List<String> classFiles(URL url, String pkg) throws IOException {
        List<String> names = new ArrayList<>();
        if ("file".equals(url.getProtocol())) {
            Path dir;
            try {
                dir = Paths.get(url.toURI());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (file.toString().endsWith(".class") && hasRoute(Files.readAllBytes(file))) {
                        String relative = dir.relativize(file).toString().replace('\\', '/');
                        names.add(pkg + "/" + relative.substring(0, relative.length() - 6));
                    }
                }
            }
        } else if ("jar".equals(url.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    if (name.startsWith(pkg + "/") && name.endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            if (hasRoute(in.readAllBytes())) {
                                names.add(name.substring(0, name.length() - 6));
                            }
                        }
                    }
                }
            }
        }
        return names;
    }

    private static boolean hasRoute(byte[] classFile) {
        return new String(classFile, StandardCharsets.ISO_8859_1).contains(ROUTE_DESCRIPTOR);
    }
}
