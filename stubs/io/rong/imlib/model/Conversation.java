// Stand-in for RongCloud IMLib's Conversation (IM cloud).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE }
}
