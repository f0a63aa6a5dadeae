// Stand-in for JSR-120's javax.wireless.messaging.Message, which MicroEmulator 2.0.4 does not have.
package javax.wireless.messaging;

public interface Message {
}
