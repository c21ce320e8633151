/*
 * Holds one mutable static default platform address; the private constructor blocks instances.
 */
package com.syrovan.task;

/**
 * Build settings of the client.
 */
public final class AppConfig {

    /** The platform address ("ip:port") offered in the platform setting; saved in "user_info". */
    public static String platformAddress = "127.0.0.1:8080";

    private AppConfig() {
    }
}
