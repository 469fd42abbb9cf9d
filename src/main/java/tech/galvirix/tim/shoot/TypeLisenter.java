/*
 * Declares a callback contract with two argument-free notifications, one for cancel and one for
 * confirm.
 */
package tech.galvirix.tim.shoot;

public interface TypeLisenter
{
    void cancel();

    void confirm();
}
