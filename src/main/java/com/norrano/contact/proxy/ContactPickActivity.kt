/*
 * Builds the picker screen in code: a list, plus a confirm button unless the purpose extra is 1.
 * It loads the contact list on an io thread, drops contacts whose encryptCustId is in the exclude
 * extra, and shows the rest by name. The confirm button or onDestroy calls answer, which hands the
 * request number and the picked contacts, or null, to ContactPickProxy.deliver. The answered flag
 * lets that happen only once.
 */
package com.norrano.contact.proxy

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.norrano.contact.bean.ContactInfo
import com.norrano.contact.http.ContactService
import com.norrano.icare.base.BaseApplication
import com.norrano.icare.base.http.MinofenFunc1Subscriber
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.base.view.TitleX
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The contact picker: the user's contacts from the server, without the excluded ones. In pick mode
 * the ticked people go back to the caller with "确定"; leaving the screen answers nothing picked.
 */
class ContactPickActivity : AppCompatActivity() {

    private val contacts = ArrayList<ContactInfo>()
    private lateinit var list: ListView
    private var answered = false
    private var loading: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Purpose 1 means browse only; any other value, including a missing extra read as 0, means
        // picking.
        val picking = intent.getIntExtra(ContactPickProxy.EXTRA_PURPOSE, 0) != 1
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list = ListView(this).apply {
            choiceMode = if (picking) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_NONE
        }
        // Height 0 with weight 1 lets the list fill all the space above the button.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (picking) {
            root.addView(Button(this).apply {
                text = "确定"
                // Checked positions index the contacts list, which has the same order as the
                // adapter's names, so filterIndexed maps the ticks back to ContactInfo objects.
                setOnClickListener { answer(contacts.filterIndexed { i, _ -> list.isItemChecked(i) }) }
            })
        }
        setContentView(root)
        TitleX.builder()
            .showLeftBackIcon(true)
            .leftClick { finish() }
            .middleTextStr(intent.getStringExtra(ContactPickProxy.EXTRA_TITLE))
            .build(this)
            .injectOrUpdate()
        // A missing exclude extra counts as an empty list, so every contact is shown.
        val exclude = intent.getStringArrayListExtra(ContactPickProxy.EXTRA_EXCLUDE) ?: arrayListOf()
        loading = BaseApplication.getInstance().applicationComponent.retrofit.create(ContactService::class.java)
            .getContacts()
            .map(MinofenObjFunc1())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MinofenFunc1Subscriber<List<ContactInfo>>() {
                override fun onNext(found: List<ContactInfo>) {
                    // Clearing first keeps contacts in the same order as the adapter if onNext
                    // runs again.
                    contacts.clear()
                    contacts.addAll(found.filter { it.encryptCustId !in exclude })
                    val mode = if (picking) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
                    list.adapter = ArrayAdapter(this@ContactPickActivity, mode, contacts.map { it.name })
                }
            })
    }

    /**
     * The button path sets answered here, so the later onDestroy does not deliver a second, null
     * result; finish runs either way.
     */
    private fun answer(picked: List<ContactInfo>?) {
        if (!answered) {
            answered = true
            ContactPickProxy.deliver(intent.getIntExtra(ContactPickProxy.EXTRA_REQUEST, 0), picked)
        }
        finish()
    }

    override fun onDestroy() {
        // Unsubscribing stops onNext from touching the list once the screen is gone; a screen
        // closed with no answer then reports null to the waiting callback.
        loading?.unsubscribe()
        if (!answered) answer(null)
        super.onDestroy()
    }
}
