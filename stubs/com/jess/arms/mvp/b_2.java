// Stand-in for MVPArms (com.jess.arms, not served): the presenter subtype that BaseMainActivity and
// BaseGuideActivity are typed by, under the name the code calls.
package com.jess.arms.mvp;

public interface b_2 extends IPresenter {
}
