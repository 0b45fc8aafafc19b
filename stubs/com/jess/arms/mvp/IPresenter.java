// Stand-in for MVPArms (com.jess.arms, not served): the presenter type that screens are typed by.
package com.jess.arms.mvp;

public interface IPresenter {
}
