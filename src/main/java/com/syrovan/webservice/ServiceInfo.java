/*
 * Plain holder for a service's name, ip, port, host, account and secret.
 */
package com.syrovan.webservice;

public final class ServiceInfo {
    public String name;
    public String ip;
    public String port;
    public String host;
    public String account;
    public String secret;
}
