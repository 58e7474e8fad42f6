package com.solsalor.shared;

import com.solsalor.util.StringUtil;

/**
 * <p>
 * A semantic version.
 * </p>
 */
public class Version {
    /**
     * version 3.0.0
     */
    public static final Version VERSION_3_0_0 = new Version(3, 0, 0);
    /**
     * version 3.1.0
     */
    public static final Version VERSION_3_1_0 = new Version(3, 1, 0);
    /**
     * version 3.2.0
     */
    public static final Version VERSION_3_2_0 = new Version(3, 2, 0);
    /**
     * version 3.2.1
     */
    public static final Version VERSION_3_2_1 = new Version(3, 2, 1);
    /**
     * version 3.3.0
     */
    public static final Version VERSION_3_3_0 = new Version(3, 3, 0);
    /**
     * version 3.3.1
     */
    public static final Version VERSION_3_3_1 = new Version(3, 3, 1);
    /**
     * version 3.3.2
     */
    public static final Version VERSION_3_3_2 = new Version(3, 3, 2);
    /**
     * version 3.3.3
     */
    public static final Version VERSION_3_3_3 = new Version(3, 3, 3);
    /**
     * version 3.3.4
     */
    public static final Version VERSION_3_3_4 = new Version(3, 3, 4);
    /**
     * version 3.3.5
     */
    public static final Version VERSION_3_3_5 = new Version(3, 3, 5);
    /**
     * version 3.3.6
     */
    public static final Version VERSION_3_3_6 = new Version(3, 3, 6);
    /**
     * version 3.3.7
     */
    public static final Version VERSION_3_3_7 = new Version(3, 3, 7);
    /**
     * version 3.4.0
     */
    public static final Version VERSION_3_4_0 = new Version(3, 4, 0);
    /**
     * version 3.4.1
     */
    public static final Version VERSION_3_4_1 = new Version(3, 4, 1);
    /**
     * version 3.4.2
     */
    public static final Version VERSION_3_4_2 = new Version(3, 4, 2);
    /**
     * version 3.4.3
     */
    public static final Version VERSION_3_4_3 = new Version(3, 4, 3);
    /**
     * version 3.4.4
     */
    public static final Version VERSION_3_4_4 = new Version(3, 4, 4);
    /**
     * version 3.4.5
     */
    public static final Version VERSION_3_4_5 = new Version(3, 4, 5);
    /**
     * version 3.4.6
     */
    public static final Version VERSION_3_4_6 = new Version(3, 4, 6);
    /**
     * version 3.4.7
     */
    public static final Version VERSION_3_4_7 = new Version(3, 4, 7);
    /**
     * version 3.4.8
     */
    public static final Version VERSION_3_4_8 = new Version(3, 4, 8);
    /**
     * version 3.4.9
     */
    public static final Version VERSION_3_4_9 = new Version(3, 4, 9);
    /**
     * version 3.4.10
     */
    public static final Version VERSION_3_4_10 = new Version(3, 4, 10);
    /**
     * version 3.4.11
     */
    public static final Version VERSION_3_4_11 = new Version(3, 4, 11);
    /**
     * version 3.4.12
     */
    public static final Version VERSION_3_4_12 = new Version(3, 4, 12);
    /**
     * version 3.4.13
     */
    public static final Version VERSION_3_4_13 = new Version(3, 4, 13);
    /**
     * version 3.4.14
     */
    public static final Version VERSION_3_4_14 = new Version(3, 4, 14);
    /**
     * version 3.4.15
     */
    public static final Version VERSION_3_4_15 = new Version(3, 4, 15);
    /**
     * version 3.4.16
     */
    public static final Version VERSION_3_4_16 = new Version(3, 4, 16);
    /**
     * version 3.4.17
     */
    public static final Version VERSION_3_4_17 = new Version(3, 4, 17);
    /**
     * version 3.4.18
     */
    public static final Version VERSION_3_4_18 = new Version(3, 4, 18);
    /**
     * version 3.4.19
     */
    public static final Version VERSION_3_4_19 = new Version(3, 4, 19);
    /**
     * version 3.4.20
     */
    public static final Version VERSION_3_4_20 = new Version(3, 4, 20);
    /**
     * version 3.4.21
     */
    public static final Version VERSION_3_4_21 = new Version(3, 4, 21);
    /**
     * version 3.4.73
     */
    public static final Version VERSION_3_4_73 = new Version(3, 4, 73);
    /**
     * version 3.4.74
     */
    public static final Version VERSION_3_4_74 = new Version(3, 4, 74);
    /**
     * version 3.4.75
     */
    public static final Version VERSION_3_4_75 = new Version(3, 4, 75);
    /**
     * version 3.4.76
     */
    public static final Version VERSION_3_4_76 = new Version(3, 4, 76);
    /**
     * version 3.4.77
     */
    public static final Version VERSION_3_4_77 = new Version(3, 4, 77);
    /**
     * version 3.4.78
     */
    public static final Version VERSION_3_4_78 = new Version(3, 4, 78);
    /**
     * latest version
     */
    public static final Version VERSION_LATEST = VERSION_3_4_78;
    /**
     * major version
     */
    private final int major;
    /**
     * minor version
     */
    private final int minor;
    /**
     * patch version
     */
    private final int patch;

    /**
     * <p>
     * Creates a new instance of {@link Version}.
     * </p>
     * 
     * @param majorVersion
     *            the major version
     * @param minorVersion
     *            the minor version
     * @param patchVersion
     *            the patch version
     * @throws IllegalArgumentException
     *             if any of the version numbers is <code>null</code> or
     *             negative
     */
    public Version(final Integer majorVersion,
            final Integer minorVersion,
            final Integer patchVersion) {
        // The null check must come before the range check. Comparing a null Integer with 0 would
        // unbox it and throw NullPointerException instead.
        if (majorVersion == null || minorVersion == null || patchVersion == null) {
            throw new IllegalArgumentException();
        }
        // Zero is allowed in every part. Only negative values are rejected.
        if (majorVersion < 0 || minorVersion < 0 || patchVersion < 0) {
            throw new IllegalArgumentException();
        }
        major = majorVersion;
        minor = minorVersion;
        patch = patchVersion;
    }

    /**
     * <p>
     * Parses the text and returns its version. Text that is empty or does not
     * have three parts yields {@link #VERSION_3_0_0}.
     * </p>
     * 
     * @param text
     *            the text
     * @return the texts version
     * @throws IllegalArgumentException
     *             if the version cannot be parsed
     */
    public static Version parse(final String text) {
        if (StringUtil.isNotEmpty(text)) {
            // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so
            // "3.4.78." still gives three parts.
            final String[] parts = text.split("\\.");
            if (parts.length == 3) {
                try {
                    // "3.-1.0" parses but the constructor rejects -1. "3..4" gives an empty part
                    // and a NumberFormatException.
                    return new Version(Integer.valueOf(parts[0]),
                            Integer.valueOf(parts[1]),
                            Integer.valueOf(parts[2]));
                } catch (final NumberFormatException e) {
                    // Parse failures are rethrown as IllegalArgumentException, which is the only
                    // exception type callers see.
                    throw new IllegalArgumentException(e);
                }
            }
        }
        // Null and empty text also end up here.
        return VERSION_3_0_0;
    }

    /**
     * <p>
     * Returns the major version.
     * </p>
     * 
     * @return the major version
     */
    public int getMajor() {
        return major;
    }

    /**
     * <p>
     * Returns true if this version is greater or equal the given one.
     * </p>
     * 
     * @param other
     *            the other version
     * @return true if this version is greater or equal the given one
     * @throws IllegalArgumentException
     *             if the other is <code>null</code>
     */
    public boolean isAtLeast(final Version other) {
        if (other == null) {
            throw new IllegalArgumentException();
        }
        // Compares major, then minor, then patch numerically. 3.4.10 is at least 3.4.9 because 10
        // >= 9, which a string comparison would get wrong. Equal versions return true.
        return major > other.major
                || major == other.major && minor > other.minor
                || major == other.major && minor == other.minor
                && patch >= other.patch;
    }

    /**
     * <p>
     * Returns the minor version.
     * </p>
     * 
     * @return the minor version
     */
    public int getMinor() {
        return minor;
    }

    /**
     * <p>
     * Returns true if this version is less than the given one.
     * </p>
     * 
     * @param other
     *            the other version
     * @return true if this version is less than the given one
     * @throws IllegalArgumentException
     *             if the other is <code>null</code>
     */
    public boolean isBefore(final Version other) {
        // A null argument throws IllegalArgumentException through isAtLeast.
        return !this.isAtLeast(other);
    }

    /**
     * <p>
     * Returns the patch version.
     * </p>
     * 
     * @return the patch version
     */
    public int getPatch() {
        return patch;
    }

    /**
     * <p>
     * Formats the version as a three part string.
     * </p>
     * 
     * @return the version string
     */
    public String format() {
        // Gives "3.4.78" for VERSION_3_4_78. parse of this string gives back an equal Version.
        return String.valueOf(major) + "." + String.valueOf(minor) + "." + String.valueOf(patch);
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj == null) {
                result = false;
            } else {
                // Exact class match, so an instance of a subclass never equals a plain Version.
                if (getClass() != obj.getClass()) {
                    result = false;
                } else {
                    final Version other = (Version) obj;
                    if (patch != other.patch) {
                        result = false;
                    } else {
                        if (major != other.major) {
                            result = false;
                        } else {
                            if (minor != other.minor) {
                                result = false;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which keeps the two consistent. For 3.4.78: 31+78
        // = 109, 31*109+3 = 3382, 31*3382+4 = 104846.
        final int prime = 31;
        int result = 1;
        result = prime * result + patch;
        result = prime * result + major;
        result = prime * result + minor;
        return result;
    }

    @Override
    public String toString() {
        // Gives "Version: 3.4.78". A subclass would show its own simple name.
        return this.getClass().getSimpleName() + ": "
                + format();
    }
}
