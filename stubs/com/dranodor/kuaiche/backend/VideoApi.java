// Video calls of the backend stand-in.
package com.dranodor.kuaiche.backend;

class VideoApi {
    static void register(BackendServer s) {}
}
