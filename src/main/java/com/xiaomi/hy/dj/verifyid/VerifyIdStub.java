/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.xiaomi.hy.dj.verifyid;

class VerifyIdStub {
}
