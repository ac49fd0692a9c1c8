// Order calls of the backend stand-in.
package com.dranodor.kuaiche.backend;

class OrderApi {
    static void register(BackendServer s) {}
}
