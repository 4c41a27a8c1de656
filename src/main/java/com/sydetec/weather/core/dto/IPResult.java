package com.sydetec.weather.core.dto;

/**
 * The weather server's answer to the IP lookup: the public IP of this device.
 */
public class IPResult {
    public String ip;
}
