package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center sign-in SDK's account result. Sign-in can't be had here, so no
 * account is ever made; the type only lets UnityDebugResultCallback name it.
 */
public class MiAccountInfo {
}
