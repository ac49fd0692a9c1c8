// My-tab calls of the backend stand-in: my goods lists, feedback, my videos.
package com.dranodor.kuaiche.backend;

class MineApi {
    static void register(BackendServer s) {}
}
