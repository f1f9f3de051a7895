// Stand-in replacing the yyviewsdklibrary's SignEnum, written for this project.
// Names the signature the app checks itself against.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    lanvezo
}
