package org.libpag;

/** Stand-in for libpag (its aar carries native code the JVM cannot load): an animation to play. */
public class PAGComposition {
}
