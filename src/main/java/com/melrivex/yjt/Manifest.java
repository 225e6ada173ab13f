package com.melrivex.yjt;

/**
 * Application permission definitions to allow you and third party applications
 * to protect application specific data and components.
 */
public final class Manifest {

    /**
     * Custom permission names for this package, kept as string constants.
     */
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.melrivex.yjt.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "com.melrivex.yjt.permission.C2D_MESSAGE";

    }

}
