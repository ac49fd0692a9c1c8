// Goods calls of the backend stand-in.
package com.dranodor.kuaiche.backend;

class GoodsApi {
    static void register(BackendServer s) {}
}
