/*
 * Runs a step-by-step person setup in which NavigationViewModel decides the next step and this
 * activity turns each NavigateTo it emits into fragment swaps in the controls, head-preview or
 * face-picker containers, layout changes, or an exit with a result. onCreate wires dependencies
 * from the app component, picks a starting NavigateFrom from the intent flags and calls goNext.
 * Further observers handle back-navigation outcomes, birthday decorations on the head fragment,
 * and stepping through a list of orphan heads through _postShareHeadTemplateId and _facesCount.
 * When the activity is destroyed for good, the first stored draft person is deleted.
 */
package com.jalsanor.android.messages.features.person.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.ActivityPersonInfoBinding
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.person.casting.PersonPickerFragment
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsFragment
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsFragment
import com.jalsanor.android.messages.features.person.info.confirmation.ConfirmPersonControlsFragment
import com.jalsanor.android.messages.features.person.info.create.PersonControlsFragment
import com.jalsanor.android.messages.features.person.info.create.PersonControlsViewModel
import com.jalsanor.android.messages.features.person.info.name.NameControlsFragment
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsFragment
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import timber.log.Timber

class PersonInfoActivity : BaseActivity() {

  /**
   * Assigned in onCreate and read by the Exit branch and deletePersonDraft, so neither may run
   * before onCreate has set it.
   */
  lateinit var personsRepository: PersonsRepository
  /**
   * Stays null until a ConfirmPerson step records the person. The Exit branch then uses it to
   * decide whether to return a person with the result.
   */
  private var newAddedPersonId: Long? = null
  /**
   * Inflated on first access with no locking, so it is only to be touched from the main thread.
   * InsetsListener also reads views from this binding.
   */
  val binding: ActivityPersonInfoBinding by lazy(LazyThreadSafetyMode.NONE) {
    ActivityPersonInfoBinding.inflate(layoutInflater)
  }

  /**
   * Holds at most one shown dialog; every back-state branch dismisses it before acting.
   */
  private var loadingDialog: AlertDialog? = null

  private val personInfoViewModel: PersonInfoViewModel by viewModels {
    viewModelProviderFactory
  }

  private val personControlsViewModel: PersonControlsViewModel by viewModels {
    viewModelProviderFactory
  }

  private val relationViewModel: RelationControlsViewModel by viewModels {
    viewModelProviderFactory
  }

  /**
   * Replaces the default back handling: back presses go to navigationViewModel.goBack, and the
   * outcome comes back through _onBackState.
   */
  private val onBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      navigationViewModel.goBack()
    }
  }

  /**
   * Falls back to 0 when the extra is absent; in onCreate a 0 here selects the People starting
   * point.
   */
  private val headTemplateIdFromExtra: Long by lazy {
    intent.getLongExtra("EXTRA_HEAD_TEMPLATE_ID", 0)
  }

  private val headId: Long by lazy {
    intent.getLongExtra("EXTRA_HEAD_ID", 0)
  }

  private val fromOrphan: Boolean by lazy {
    intent.getBooleanExtra("EXTRA_FROM_ORPHAN", false)
  }

  private val fromBrowseFaces: Boolean by lazy {
    intent.getBooleanExtra("EXTRA_FROM_BROWSE_FACES", false)
  }

  /**
   * Asserted non-null but read lazily, so a missing extra only throws on the paths that read
   * person.id: the browse-faces and upsell-me starts and their ConfirmPerson branches.
   */
  private val person: Person by lazy {
    intent.getParcelableExtra<Person>("EXTRA_PERSON")!!
  }

  /**
   * Null when the extra is absent. The post-share head fragment, the Restart branch and the
   * _facesCount observer dereference it with !!, so those paths require the extra.
   */
  private val orphanHeadList: LongArray? by lazy {
    intent.getLongArrayExtra("EXTRA_HEAD_LIST")
  }

  private val fromPostShare: Boolean by lazy {
    intent.getBooleanExtra("EXTRA_FROM_POST_SHARE", false)
  }

  private val fromUpcomingDates: Boolean by lazy {
    intent.getBooleanExtra("FROM_UPCOMING_DATES", false)
  }

  private val fromUpsellMe: Boolean by lazy {
    intent.getBooleanExtra("FROM_UPSELL_ME", false)
  }

  private val navigationViewModel: NavigationViewModel by viewModels {
    viewModelProviderFactory
  }

  /**
   * Template id last posted by _postShareHeadTemplateId; the _facesCount observer passes it to the
   * navigation setup for the next orphan head.
   */
  private var dontAskAgainHeadTemplateId = 0L

  companion object {
    val TAG = JJLog.getNormalizedTag("PersonInfoActivity")
  }

  /**
   * Order matters: viewModelProviderFactory is set before any view model delegate is first read
   * (navigationViewModel.setup below), because the viewModels factories read it at that moment.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val appComponent = JJApp.getAppComponent(this)
    eventBus = appComponent.providesEventBusProvider.get()
    analyticsHelper = appComponent.analyticsHelperProvider.get()
    appComponent.provideFirebaseCrashlyticsProvider.get()
    preferences = appComponent.provideApplicationPreferencesProvider.get()
    accountManager = appComponent.accountManagerProvider.get()
    headManager = appComponent.headManagerProvider.get()
    jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get()
    viewModelProviderFactory = appComponent.daggerViewModelFactory()
    performanceAnalytics = appComponent.performanceAnalyticsProvider.get()

    personsRepository = appComponent.personsRepositoryProvider.get()

    // Tied to this activity's lifecycle, so the callback is removed when the activity is
    // destroyed.
    onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

    // Lets content lay out behind the navigation bar; InsetsListener then pushes the bar sizes
    // onto the container and the controls container.
    binding.rootContainer.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    binding.rootContainer.setOnApplyWindowInsetsListener(InsetsListener(this))

    setSupportActionBar(binding.appBarLightFlat.toolbar)
    binding.appBarLightFlat.toolbarTitle.text = title

    // The upsell-me flow gets no Up arrow; it shows a close item instead (see
    // onCreateOptionsMenu).
    supportActionBar?.apply {
      if (!fromUpsellMe) {
        setHomeButtonEnabled(true)
        setDisplayHomeAsUpEnabled(true)
      }
      setDisplayShowTitleEnabled(false)
    }

    // Initial setup with no next orphan head and no person yet, both passed as 0.
    navigationViewModel.setup(headTemplateIdFromExtra, headId, orphanHeadList, 0L, 0L)

    // The first true case wins. For example, fromPostShare with any other flags gives
    // PostShareCondition, and fromBrowseFaces with no template extra (0) gives People, not
    // CreatePerson.
    val navigateFrom = when {
      fromPostShare -> NavigationViewModel.NavigateFrom.PostShareCondition(
          headTemplateId = headTemplateIdFromExtra,
          headId = headId
      )

      fromOrphan || headTemplateIdFromExtra == 0L -> NavigationViewModel.NavigateFrom.People(
          headId = headId
      )

      fromBrowseFaces -> NavigationViewModel.NavigateFrom.CreatePerson(personId = person.id)

      fromUpsellMe -> NavigationViewModel.NavigateFrom.CreatePerson(personId = person.id)

      else -> NavigationViewModel.NavigateFrom.PositionHead(
          headId = headId,
          headTemplateId = headTemplateIdFromExtra
      )
    }

    navigationViewModel.goNext(navigateFrom)

    // Runs for every emitted step and records it as actualFragment before acting on it.
    navigationViewModel.navigationReducer.observe(this) { navTo ->
      Timber.tag(TAG).d("navigate to $navTo")

      navigationViewModel.actualFragment = navTo

      when (navTo) {
        is NavigationViewModel.NavigateTo.AddPerson -> {
          // Each step replaces whatever is in the controls container and pushes a back stack entry
          // named after the fragment class, so Back can return to the previous step.
          supportFragmentManager.commit {
            replace(
                R.id.controlsFragmentContainer,
                PersonControlsFragment.newInstance(fromPostShare, fromOrphan)
            )
            addToBackStack(PersonControlsFragment::class.simpleName)
          }
        }

        is NavigationViewModel.NavigateTo.AddPersonName -> {
          supportFragmentManager.commit {
            replace(
                R.id.controlsFragmentContainer,
                NameControlsFragment().apply {
                  arguments = Bundle().apply {
                    putLong("extra_person_id", navTo.personId)
                    putBoolean("extra_from_upsell_me", fromUpsellMe)
                  }
                }
            )
            addToBackStack(NameControlsFragment::class.simpleName)
          }
        }
        is NavigationViewModel.NavigateTo.AddPersonRelation -> {
          // After the single-line confirmation screen, the head preview is shown again and the
          // controls shrink back to 60% of the height, undoing the full-height layout a
          // ConfirmPerson step may have set.
          if (navigationViewModel.comeFromSingleLineConfirmationScree) {
            binding.headFragmentContainer.isVisible = true

            val params: ConstraintLayout.LayoutParams = binding.controlsFragmentContainer.layoutParams
                    as ConstraintLayout.LayoutParams
            params.matchConstraintPercentHeight = 0.6F
            binding.controlsFragmentContainer.layoutParams = params

          }
          supportFragmentManager.commit {
            replace(
              R.id.controlsFragmentContainer,
              RelationControlsFragment().apply {
                arguments = Bundle().apply {
                  putLong("extra_person_id", navTo.personId)
                }
              }
            )
            addToBackStack(RelationControlsFragment::class.simpleName)
          }
        }

        is NavigationViewModel.NavigateTo.AddPersonBirthday -> {
          supportFragmentManager.commit {
            replace(
                R.id.controlsFragmentContainer,
                BirthdayControlsFragment().apply {
                  arguments = Bundle().apply {
                    putLong("extra_person_id", navTo.personId)
                  }
                }
            )
            addToBackStack(BirthdayControlsFragment::class.simpleName)
          }
        }

        is NavigationViewModel.NavigateTo.AddPersonAnniversary -> {
          supportFragmentManager.commit {
            replace(
                R.id.controlsFragmentContainer,
                AnniversaryControlsFragment().apply {
                  arguments = Bundle().apply {
                    putLong("extra_person_id", navTo.personId)
                  }
                }
            )
            addToBackStack(AnniversaryControlsFragment::class.simpleName)
          }
        }

        is NavigationViewModel.NavigateTo.ConfirmPerson -> {
          // Re-runs setup with the ids carried by this step. The orphan list is dropped (null),
          // while the person id is now known.
          navigationViewModel.setup(
            headTemplateId = navTo.headTemplateId,
            headId = navTo.headId,
            orphanHeadIdList = null,
            nextOrphanHeadId = navTo.nextOrphanHeadId,
            personId = navTo.personId
          )
          // Kept so the Exit branch can look this person up and return it.
          newAddedPersonId = navTo.personId
          supportFragmentManager.commit {
            // Branch order decides the arguments. Upsell-me comes first, then browse faces without
            // post share, then post share, which passes only its flag. For example,
            // fromBrowseFaces and fromPostShare both true lands in the post-share branch.
            when {
              fromUpsellMe -> {
                val personId = person.id
                replace(
                  R.id.controlsFragmentContainer,
                  ConfirmPersonControlsFragment().apply {
                    arguments = Bundle().apply {
                      putBoolean("EXTRA_FROM_UPSELL_ME", true)
                      putLong("extra_person_id", personId)
                      putLong("extra_head_id", headId)
                      putLong("extra_head_template_id", navTo.headTemplateId)
                    }
                  }
                )
              }

              fromBrowseFaces && fromPostShare.not() -> {
                val personId = person.id
                replace(
                  R.id.controlsFragmentContainer,
                  ConfirmPersonControlsFragment().apply {
                    arguments = Bundle().apply {
                      putBoolean("extra_from_browse_faces", fromBrowseFaces)
                      putLong("extra_person_id", personId)
                      putLong("extra_head_id", headId)
                      putLong("extra_head_template_id", navTo.headTemplateId)
                    }
                  }
                )
              }

              fromPostShare -> {
                replace(
                  R.id.controlsFragmentContainer,
                  ConfirmPersonControlsFragment().apply {
                    arguments = Bundle().apply {
                      putBoolean("EXTRA_FROM_POST_SHARE", true)
                    }
                  }
                )
              }

              else -> {
                replace(
                    R.id.controlsFragmentContainer,
                    ConfirmPersonControlsFragment().apply {
                      arguments = Bundle().apply {
                        putLong("extra_person_id", navTo.personId)
                        putLong("extra_head_id", headId)
                        putLong("extra_head_template_id", navTo.headTemplateId)
                      }
                    }
                )
              }
            }
            addToBackStack(AnniversaryControlsFragment::class.simpleName)
          }
          // For any relation other than "me" or "partner", the head preview is hidden and the
          // controls take the full height (percent 1).
          if (
            relationViewModel.checkRelationToShow(navTo.personId) != "me" &&
            relationViewModel.checkRelationToShow(navTo.personId) != "partner" ){
            binding.headFragmentContainer.isVisible = false
            val params: ConstraintLayout.LayoutParams = binding.controlsFragmentContainer.layoutParams
                    as ConstraintLayout.LayoutParams
            params.matchConstraintPercentHeight = 1F
            binding.controlsFragmentContainer.layoutParams = params
          }
        }

        is NavigationViewModel.NavigateTo.Restart -> {
          // The range is inclusive, so count + 1 pops are queued. popBackStack is asynchronous, so
          // the pops run after this handler, and pops on an empty stack have no effect.
          for (i in 0..supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
          }
          // Restores the starting layout: picker hidden, head and controls shown, controls at 60%
          // height.
          binding.personFacePickerFragmentContainer.isVisible = false
          binding.controlsFragmentContainer.isVisible = true
          binding.headFragmentContainer.isVisible = true

          val params: ConstraintLayout.LayoutParams = binding.controlsFragmentContainer.layoutParams
            as ConstraintLayout.LayoutParams
          params.matchConstraintPercentHeight = 0.6F
          binding.controlsFragmentContainer.layoutParams = params

          supportFragmentManager.commit {
            // This setup call is not part of the transaction; it runs at once and resets the
            // person and next-orphan ids to 0 while keeping the orphan list.
            navigationViewModel.setup(
                headTemplateId = navTo.headTemplateId,
                headId = navTo.headId,
                orphanHeadIdList = orphanHeadList,
                nextOrphanHeadId = 0L,
                personId = 0L
            )
            replace(
                R.id.controlsFragmentContainer,
                PersonControlsFragment.newInstance(fromPostShare, fromOrphan)
            )
            // This inner commit is executed while the outer block is still building, so the head
            // fragment swap is committed before the outer controls replacement.
            supportFragmentManager.commit {
              replace(
                  R.id.head_fragment_container,
                  PersonHeadFragment.newInstance(
                      headId = navTo.headId,
                      orphanHeadListSize = orphanHeadList!!.size
                  )
              )
            }
            addToBackStack(PersonControlsFragment::class.simpleName)
          }
        }

        is NavigationViewModel.NavigateTo.LinkToPerson -> {
          // Linking swaps the whole screen to the face picker by hiding both the controls and head
          // containers.
          binding.controlsFragmentContainer.isVisible = false
          binding.headFragmentContainer.isVisible = false
          binding.personFacePickerFragmentContainer.isVisible = true
          supportFragmentManager.commit {
            replace(
                R.id.personFacePickerFragmentContainer,
                PersonPickerFragment.newInstance(
                    headId, headTemplateIdFromExtra, navTo.nextOrphanHeadId, true
                )
            )
            addToBackStack("PersonPickerFragment")
          }
        }

        is NavigationViewModel.NavigateTo.Exit -> {
          // Upsell-me restarts person creation from the Me template. Post-share and upcoming-dates
          // flows return to the home screen. Every other caller gets a result.
          if (fromUpsellMe) {
            val me = PersonTemplate.Me()
            val flow = HeadCreationFlow.PersonFlow.Regular(me, null)
            startActivity(Intent(this, CreatePersonActivity::class.java).apply {
              putExtra("extra_person_template", me)
              putExtra("extra_flow", flow)
              putExtra("EXTRA_HEAD_ID", 0L)
              putExtra("FROM_UPSELL_ME", true)
            })
            finish()
          } else if (fromPostShare || fromUpcomingDates) {
            RevampedHomeScreenActivity.launchFromNewTask(this)
          } else {
            // A plain RESULT_OK is returned when no person was added and the flow is not browse
            // faces. Otherwise the added person is looked up and put on the incoming intent as
            // EXTRA_PERSON.
            if (newAddedPersonId == null && !fromBrowseFaces) {
              setResult(Activity.RESULT_OK)
            } else {
              setResult(Activity.RESULT_OK, intent.putExtra(
                "EXTRA_PERSON", personsRepository.find(newAddedPersonId!!)
              )
              )
            }
          }

          // Reached by every Exit branch, so the activity always closes after Exit.
          finish()
        }
      }
    }

    // Succeeded returns RESULT_OK with the original intent and closes. InProgress replaces any
    // dialog with a loading dialog. Failed shows an info dialog whose OK button does nothing
    // beyond closing it.
    navigationViewModel._onBackState.observe(this, EventObserver { state ->
      when (state) {
        is NavigationViewModel.OnBackState.Succeeded -> {
          setResult(Activity.RESULT_OK, intent)
          loadingDialog?.dismiss()
          finish()
        }

        is NavigationViewModel.OnBackState.InProgress -> {
          loadingDialog?.dismiss()
          loadingDialog = DialogFactory.getLoadingDialog(this, R.string.loading).show()
        }

        is NavigationViewModel.OnBackState.Failed -> {
          loadingDialog?.dismiss()
          DialogFactory.getInfoDialog(this, resources.getString(R.string.edit_faces_cant_delete_message)).apply {
            setPositiveButton(R.string.ok) { dialogInterface, i ->

            }
          }.show()
        }
      }
    })

    // Nothing happens when no PersonHeadFragment is in the head container. INVISIBLE rather than
    // GONE keeps the balloons' and hat's layout space.
    personInfoViewModel._showBirthdayViewsEvent.observe(this, EventObserver { show ->
      (supportFragmentManager.findFragmentById(R.id.head_fragment_container) as PersonHeadFragment?)?.let { personHeadFragment ->
        val v = if (show) View.VISIBLE else View.INVISIBLE
        personHeadFragment.binding.personBirthdayBalloonsImageView.visibility = v
        personHeadFragment.binding.personBirthdayHatImageView.visibility = v
      }
    })

    personControlsViewModel._postShareHeadTemplateId.observe(this) { headTemplateId ->
      dontAskAgainHeadTemplateId = headTemplateId

      // Post the position of the next orphan head, or 0 when there is none left
      val orphanHeadIdList = navigationViewModel.orphanHeadIdList!!
      // Example: with the list [7, 9, 4] and headId 9, nextIndex is 2, so 2 is posted; with headId
      // 4, nextIndex is 3, equal to the size, so 0 is posted. A headId missing from the list gives
      // nextIndex 0, which posts the index of the first element.
      val nextIndex = orphanHeadIdList.indexOf(navigationViewModel.headId) + 1
      if (nextIndex < orphanHeadIdList.size) {
        val index = orphanHeadIdList.indexOf(orphanHeadIdList[nextIndex])
        if (index <= orphanHeadIdList.size) {
          personControlsViewModel._facesCount.postValue(index)
        }
      } else {
        personControlsViewModel._facesCount.postValue(0)
      }
    }

    // The posted value is used as an index into orphanHeadList. Setup runs even for 0, pointing
    // headId at the first head. A nonzero value adds another head fragment on top of the existing
    // one (add, not replace) and restarts the controls step; 0 ends the orphan pass through
    // LastFace.
    personControlsViewModel._facesCount.observe(this) { id ->
      navigationViewModel.setup(
        headTemplateId = dontAskAgainHeadTemplateId,
        headId = orphanHeadList!![id.toInt()],
        orphanHeadIdList = orphanHeadList,
        nextOrphanHeadId = 0L,
        personId = 0L
      )

      if (id != 0) {
        supportFragmentManager.commit {
          add(
            R.id.head_fragment_container,
            PersonHeadFragment.newInstance(
              headId = orphanHeadList!![id.toInt()],
              orphanHeadListSize = orphanHeadList!!.size
            )
          )
        }
        supportFragmentManager.commit {
          replace(
            R.id.controlsFragmentContainer,
            PersonControlsFragment.newInstance(fromPostShare, fromOrphan)
          )
          addToBackStack(PersonControlsFragment::class.simpleName)
        }
      } else {
        navigationViewModel.goNext(NavigationViewModel.NavigateFrom.LastFace)
      }
    }

    // The fragment manager restores the head fragment after recreation, so it is only added when
    // the container is empty, which avoids a duplicate. Only the post-share flow passes the orphan
    // list size; others pass 0.
    if (supportFragmentManager.findFragmentById(R.id.head_fragment_container) == null) {
      supportFragmentManager.commit {
        if (fromPostShare) {
          add(
            R.id.head_fragment_container,
            PersonHeadFragment.newInstance(
              headId = headId,
              orphanHeadListSize = orphanHeadList!!.size
            )
          )
        } else {
          add(
            R.id.head_fragment_container,
            PersonHeadFragment.newInstance(
              headId = headId,
              orphanHeadListSize = 0
            )
          )
        }
      }
    }
  }

  /**
   * Request code 100 returning RESULT_OK closes this activity with RESULT_OK and no data; every
   * result is still forwarded to super.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * The built-in action bar title is hidden in onCreate, so both setTitle overloads copy the title
   * into the custom toolbar text view.
   */
  override fun setTitle(resId: Int) {
    super.setTitle(resId)
    binding.appBarLightFlat.toolbarTitle.text = resources.getString(resId)
  }

  override fun setTitle(title: CharSequence?) {
    super.setTitle(title)
    binding.appBarLightFlat.toolbarTitle.text = title
  }

  /**
   * Only the upsell-me flow gets the close item, which takes the place of the Up arrow.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    if (fromUpsellMe) {
      menuInflater.inflate(R.menu.close_item, menu)
      return true
    } else {
      return super.onCreateOptionsMenu(menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Opens the home screen in a new task and reports the item as handled; this activity is not
      // finished here.
      R.id.action_close -> {
        RevampedHomeScreenActivity.launchFromNewTask(this)
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  /**
   * Runs on every destroy; the draft is kept when the destroy is a recreation for a configuration
   * change.
   */
  override fun onDestroy() {
    super.onDestroy()
    if (!isChangingConfigurations) {
      deletePersonDraft()
    }
  }

  /**
   * Loads every person to find drafts, but only the first draft's id is sent for deletion, even
   * when several exist.
   */
  private fun deletePersonDraft() {
    val drafts = personsRepository.findAll().filter { it.isDraft }
    if (drafts.isNotEmpty()) {
      personInfoViewModel.triggerDeleteDraft(drafts.first().id)
    }
  }
}
