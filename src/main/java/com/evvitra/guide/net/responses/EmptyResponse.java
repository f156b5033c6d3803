/*
 * Stands for a reply whose body has no fields to read.
 */
package com.evvitra.guide.net.responses;

public class EmptyResponse {
    public EmptyResponse() {
    }
}
