package com.allaNix;

/**
 * Holds permission name strings as constants, so code can refer to them without typing the
 * literal.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Allow an application to write to the external storage.
     *
     * <p>
     * Protection level: dangerous
     */
    public static final String WRITE_EXTERNAL_STORAGE=
      "android.permission.WRITE_EXTERNAL_STORAGE";
  }
}
