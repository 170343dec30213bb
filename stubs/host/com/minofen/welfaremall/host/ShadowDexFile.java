package com.minofen.welfaremall.host;
/* Stand-in for the phone's dex files (Robolectric shadow): lets ARouter find its index classes on the JVM. */

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no dex files. ARouter (ClassUtils.getFileNameByPackageName) opens the apk with
 * new DexFile(path) / DexFile.loadDex(...) and lists entries() to find its generated
 * com.alibaba.android.arouter.routes.* classes. This shadow ignores the path and lists every class
 * on the JVM class path instead (following Class-Path manifest entries, e.g. surefire's booter jar).
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
  private static List<String> classNames;

  /**
   * Unlike the real DexFile constructors, which open the file and throw IOException when they
   * cannot, these leave the path unused, so even a missing path gives a usable object.
   */
  @Implementation protected void __constructor__(String fileName) {}

  @Implementation protected void __constructor__(File file) {}

  /**
   * The stub ignores outputPathName and flags, while the real loadDex can write an optimized dex
   * to outputPathName.
   */
  @Implementation
  protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
    return new DexFile(sourcePathName);
  }

  @Implementation protected Enumeration<String> entries() {
    return Collections.enumeration(classNames());
  }

  @Implementation protected void close() {}

  static synchronized List<String> classNames() {
    if (classNames != null) return classNames;
    Set<File> seen = new LinkedHashSet<>();
    Deque<File> todo = new ArrayDeque<>();
    for (String key : new String[] {"java.class.path", "surefire.test.class.path"}) {
      String cp = System.getProperty(key);
      if (cp == null) continue;
      for (String e : cp.split(File.pathSeparator)) if (!e.isEmpty()) todo.add(new File(e));
    }
    List<String> out = new ArrayList<>();
    while (!todo.isEmpty()) {
      File f = todo.poll().getAbsoluteFile();
      if (!seen.add(f) || !f.exists()) continue;
      if (f.isDirectory()) {
        walk(f, "", out);
      } else {
        try (JarFile jar = new JarFile(f)) {
          Manifest mf = jar.getManifest();
          String extra = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
          if (extra != null) {
            for (String e : extra.trim().split("\\s+")) {
              try { todo.add(new File(new URL(f.toURI().toURL(), e).toURI())); } catch (Exception ignored) { }
            }
          }
          for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
            String n = en.nextElement().getName();
            if (n.endsWith(".class") && !n.startsWith("META-INF/") && !n.endsWith("module-info.class")) {
              out.add(n.substring(0, n.length() - 6).replace('/', '.'));
            }
          }
        } catch (IOException ignored) { }
      }
    }
    classNames = Collections.unmodifiableList(out);
    return classNames;
  }

  private static void walk(File dir, String prefix, List<String> out) {
    File[] files = dir.listFiles();
    if (files == null) return;
    for (File c : files) {
      if (c.isDirectory()) walk(c, prefix + c.getName() + ".", out);
      else if (c.getName().endsWith(".class")) out.add(prefix + c.getName().substring(0, c.getName().length() - 6));
    }
  }
}
