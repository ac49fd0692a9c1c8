// Social calls of the backend stand-in.
package com.dranodor.kuaiche.backend;

class SocialApi {
    static void register(BackendServer s) {}
}
