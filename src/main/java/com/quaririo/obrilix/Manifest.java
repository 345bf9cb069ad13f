package com.quaririo.obrilix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * The permission name is the package name plus permission.C2D_MESSAGE.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.quaririo.obrilix.permission.C2D_MESSAGE";
    }
}
