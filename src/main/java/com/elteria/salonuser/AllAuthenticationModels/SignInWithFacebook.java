/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.elteria.salonuser.AllAuthenticationModels;

public class SignInWithFacebook {
}
