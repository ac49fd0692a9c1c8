// Building calls of the backend stand-in.
package com.dranodor.kuaiche.backend;

class BuildingApi {
    static void register(BackendServer s) {}
}
